/*
 * Fetches one tweet by numeric id through twitter4j with application-only authentication and
 * collects its media. Each media entity's https URL goes into the image list, and each video
 * variant whose content type mentions mp4 goes into the video list. twitter() wraps the lists and
 * the tweet text into one H_MediaObjects, and getTweetId pulls the id out of a tweet link for use
 * with twitter().
 */
package org.schabi.newpipe.othervideos;

import android.os.StrictMode;

import java.util.ArrayList;

import twitter4j.ExtendedMediaEntity;
import twitter4j.Status;
import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.auth.OAuth2Token;
import twitter4j.conf.ConfigurationBuilder;

class h_TwitterApi {
    /**
     * These lists are instance fields, so a second twitter() call on the same object adds to what
     * the first collected, and mediaentities gains another entry.
     */
    private ArrayList<String> videolist = new ArrayList<>();
    private ArrayList<String> imagelist = new ArrayList<>();
    private ArrayList<H_MediaObjects> mediaentities = new ArrayList<>();
    private Twitter twitter;
    private OAuth2Token token;
    private String text;

    ArrayList<H_MediaObjects> twitter(String id) {
        // Lifts StrictMode limits for the calling thread so the blocking network calls below do
        // not throw there; the policy stays in effect on that thread after return.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                .permitAll().build();
        StrictMode.setThreadPolicy(policy);

        ConfigurationBuilder cb = new ConfigurationBuilder();
        cb.setOAuthConsumerKey("YOUR_CONSUMER_KEY")
                .setOAuthConsumerSecret("YOUR_CONSUMER_SECRET")
                .setApplicationOnlyAuthEnabled(true);

        try {

            token = new TwitterFactory(cb.build())
                    .getInstance()
                    .getOAuth2Token();

        } catch (TwitterException e) {
            e.printStackTrace();
        }
        // With a bearer token, the instance is built around it; otherwise an app-only instance is
        // built and asked for a token once more, and a failure there is only logged or dropped.
        if (token!=null){
            ConfigurationBuilder cb2 = new ConfigurationBuilder();
            cb2.setOAuthConsumerKey("YOUR_CONSUMER_KEY")
                    .setOAuthConsumerSecret("YOUR_CONSUMER_SECRET")
                    .setOAuth2AccessToken(token.getAccessToken())
                    .setOAuth2TokenType(token.getTokenType())
                    .setApplicationOnlyAuthEnabled(true);

            twitter = new TwitterFactory(cb2.build()).getInstance();
        }else {
            ConfigurationBuilder cb2 = new ConfigurationBuilder();
            cb2.setOAuthConsumerKey("YOUR_CONSUMER_KEY")
                    .setOAuthConsumerSecret("YOUR_CONSUMER_SECRET")
                    .setApplicationOnlyAuthEnabled(true);
            twitter = new TwitterFactory(cb2.build()).getInstance();
            // Creates an unauthenticated application-only instance
            try {
                twitter.getOAuth2Token();
            } catch (TwitterException e) {
                e.printStackTrace();
            } catch (Exception e) {
            }
        }

        Status status;
        try {
            // An empty or non-numeric id makes parseLong throw NumberFormatException, which is
            // caught with the API errors, leaving the lists as they were and text unchanged (null
            // on a fresh instance).
            status = twitter.showStatus(Long.parseLong(id));
            if (status!=null){
                if (status.getText() != null) {
                    text = status.getText();
                }
                for (ExtendedMediaEntity ent : status.getExtendedMediaEntities()) {
                    if (ent.getMediaURLHttps() != null) {
                        imagelist.add(ent.getMediaURLHttps());
                    }
                    for (ExtendedMediaEntity.Variant video : ent.getVideoVariants()) {
                        // For example, "video/mp4" passes, while a playlist type such as
                        // "application/x-mpegURL" is skipped.
                        if (video.getContentType().toLowerCase().contains("mp4")) {
                            videolist.add(video.getUrl());
                        }
                    }
                }
            }
        } catch (TwitterException | NumberFormatException e) {
            e.printStackTrace();
        }
        // The object is appended even when fetching failed above, so a one-element list does not
        // mean a tweet was found.
        H_MediaObjects obj = new H_MediaObjects(imagelist, videolist, text);
        mediaentities.add(obj);
        return mediaentities;
    }

    /**
     * A link without "twitter.com" yields the empty id, which then fails parseLong inside
     * twitter() and produces an empty result.
     */
    static String getTweetId(String link) {

        String id = "";
        if (link.contains("twitter.com")){
            //the tweet id follows "status/" in the url
            id=H_regex.getBack(link,"status\\/(\\d+)");
        }
        return id;
    }


}
