/*
 * Replaces the page fetch with a tweet lookup: the id comes from the link, and the tweet's first
 * media object gives a text line and one numbered download button per video, named by the tweet
 * text or, when that is empty, by the id.
 */
package org.schabi.newpipe.othervideos;

/** Twitter's downloader: reads the tweet of the link through h_TwitterApi and lists its videos. */
public class H_TwitterActivity extends H_FacebookActivity {

    @Override
    protected void find(String url) {
        String id = h_TwitterApi.getTweetId(url);
        if (id.isEmpty()) {
            message("Please paste the link of a tweet");
            return;
        }
        H_MediaObjects media = new h_TwitterApi().twitter(id).get(0);
        String text = media.getText() == null ? "" : media.getText();
        addText(text);
        if (media.getVideos().isEmpty()) {
            addText("This tweet has no video");
        }
        int number = 1;
        for (String video : media.getVideos()) {
            // number++ labels the buttons 1, 2, 3 in list order.
            addDownloadButton("Download video " + number++, text.isEmpty() ? id : text, video);
        }
    }
}
