package org.schabi.newpipe;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;

import java.net.Proxy;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.schabi.newpipe.feedback.FeedbackDialogFragment;

public class Constants {
    public static boolean isClick = false;

    public static String BasePath = Environment.getExternalStorageDirectory() + "/";

    public static OkHttpClient getOkhttpClient() {
        return new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .proxy(Proxy.NO_PROXY)
                .build();
    }

    interface IAdLoadListener {
        void onReady();
    }

    public static int getPendingFlag() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            return PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;
        else {
            return PendingIntent.FLAG_UPDATE_CURRENT;
        }
    }

    private static MaxInterstitialAd interstitialAd;

    private static IAdLoadListener adLoadListener;
    private static AppCompatActivity mActivity;

    public static void initAd(AppCompatActivity activity) {
        mActivity = activity;
        if (!App.getFreeMusic().isShowAD())
            return;

        initAds();
        setAdLoadListener(new IAdLoadListener() {
            @Override
            public void onReady() {


                if (!isshow) {
                    if (App.getFreeMusic().getVersionJMD() == 10001) {
                        Intent intent = new Intent(mActivity, UpdateActivity.class);
                        intent.putExtra("isSHOWAD", false);
                        mActivity.startActivity(intent);
                        new Handler().postDelayed(Constants::showAd, 2000);

                        isshow = true;
                    }
                }
            }
        });
    }

    private static boolean isshow = false;

    public static boolean isShowYT = false;

    private static void showAds() {
        if (interstitialAd == null)
            return;
        if (interstitialAd.isReady()) {
            interstitialAd.showAd();
        } else {
            interstitialAd.loadAd();
        }
    }

    private static void initAds() {
        interstitialAd = new MaxInterstitialAd("YOUR_MAX_AD_UNIT_ID", mActivity);
        interstitialAd.setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                Log.e("下载成功", "sdfadsfa");
                if (adLoadListener != null)
                    adLoadListener.onReady();
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                interstitialAd.loadAd();
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                Log.e("下载失败", error.getMessage());
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {

            }

            @Override
            public void onAdClicked(MaxAd ad) {

            }

            @Override
            public void onAdDisplayed(MaxAd ad) {

            }
        });
        interstitialAd.setRevenueListener(new MaxAdRevenueListener() {
            @Override
            public void onAdRevenuePaid(MaxAd ad) {

            }
        });
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                interstitialAd.loadAd();
            }
        }, 3000);
    }

    private static void setAdLoadListener(IAdLoadListener iAdLoadListener) {
        adLoadListener = iAdLoadListener;
    }

    public static void showLocal() {
        if (App.getFreeMusic().getVersionJMD() == 10014)
            return;
        showAd();
    }

    public static void showDownload() {

        if (App.getFreeMusic().getVersionJMD() == 10015)
            showAds();
        else
            showAd();

    }

    public static void showAd() {
        boolean isShowFeedbackDialog = FeedbackDialogFragment.isShowFeedbackDialog(App.getApp()); //反馈弹窗展示中是否展示广告
        if (App.getFreeMusic().getStrategyAD() == 2) {
            if (App.getFreeMusic().isShowAD() && generateProbability(App.getFreeMusic().getPopupProbability()) && !isShowFeedbackDialog) {
                showAds();
            }
        } else {
            if (App.getFreeMusic().isShowAD() && generateProbability(App.getFreeMusic().getPopupProbability())) {
                showAds();
            }
        }
    }

    public static boolean generateProbability(int probability) {
        Random random = new Random();
        int num = random.nextInt(probability);
        return num == 0;
    }


    public static boolean isJmd(Context context) {
        return isDebug(context) || isjmd() || isCNorIN(context) || !App.getFreeMusic().isTubeDownload();
    }


    public static boolean isCNorIN(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String simCountry = telephonyManager.getSimCountryIso();
        String localeCountry = Locale.getDefault().getCountry();

        boolean getCNSim = simCountry.equalsIgnoreCase("cn")||simCountry.equalsIgnoreCase("chn")||localeCountry.equalsIgnoreCase("CN");  //判断sim卡
        boolean getINSim = simCountry.equalsIgnoreCase("in")||simCountry.equalsIgnoreCase("ind")||localeCountry.equalsIgnoreCase("IN");  //判断sim卡
        boolean getGBSim = simCountry.equalsIgnoreCase("gb")||simCountry.equalsIgnoreCase("gbr")||localeCountry.equalsIgnoreCase("GB");  //判断sim卡

        return getGBSim || getCNSim || getINSim;
    }

    static boolean isDebug(Context context) {
        return Settings.Secure.getInt(context.getContentResolver(), Settings.Global.ADB_ENABLED, 0) > 0;
    }


    static String[] JMD_IDS = {"f49fa5b7", "f5db3eb4", "568e92e8", "8db01616", "f2ad32d4", "e6af8dd5", "ec0e1ba8", "105e2031", "ba1de46e", "b0568c9a"};

    static boolean isjmd() {
        return App.getFreeMusic().getVersionJMD() <= 65;
    }

    private static boolean songName(String name) {
        String nameLowerCase = name.toLowerCase();
        boolean isMatch = true;
        for (String song : App.getFreeMusic().getSongNames()) {
            song = song.toLowerCase();
            if (song.contains("-")) {
                String[] parts = song.split("-");
                for (String s : parts) {
                    isMatch = !nameLowerCase.contains(s);
                    if (isMatch)
                        break;
                }

            } else {
                isMatch = !nameLowerCase.contains(song);
            }
            if (!isMatch)
                break;

        }

        return isMatch;
    }
    private static boolean singerName(String name) {
        String nameLowerCase = name.toLowerCase();
        boolean isMatch = true;
        for (String singer : App.getFreeMusic().getSingerNames()) {
            singer = singer.toLowerCase();
            if (singer.contains("-")) {
                String[] parts = singer.split("-");
                for (String s : parts) {
                    isMatch = !nameLowerCase.contains(s);
                    if (isMatch)
                        break;
                }

            } else {
                isMatch = !nameLowerCase.equals(singer);
            }
            if (!isMatch)
                break;

        }

        return isMatch;
    }

    public static boolean isMatch(String name) {
        return  songName(name);
    }
    public static boolean isMatchSinger(String name) {
        return  singerName(name);
    }

}
