/*
 * Serves as the app's start screen: it sets up the download notification channel and ads, shows
 * one of two alternative panels depending on Constants.isJmd, and sends each button tap to a
 * matching activity. On the first launch it writes a set of default preferences into the
 * preferences held in the static sharedPref. onCreate then reads the notification flag from those
 * same preferences, so the defaults are written before that read. Eight quick taps on the title
 * switch the hidden panel on and open MainActivity.
 */
package org.schabi.newpipe.othervideos;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.annotation.TargetApi;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.video.download.ggfasqq.R;

import java.io.File;
import java.util.ArrayList;

import org.schabi.newpipe.App;
import org.schabi.newpipe.Constants;
import org.schabi.newpipe.MainActivity;
import org.schabi.newpipe.dao.Preferences;
import org.schabi.newpipe.feedback.GooglePlayerHelper;
import org.schabi.newpipe.tube.A_YoutubeActivity;
import org.schabi.newpipe.util.external_communication.ShareUtils;

public class VideoDownloadActivity extends AppCompatActivity implements View.OnClickListener  {
    /**
     * Window in milliseconds within which all tapCount title taps must fall for the reveal to
     * fire.
     */
    int time = 1 * 1000; //单击间隔毫秒数
    private int tapCount = 8;
    /**
     * Holds the uptime of the last tapCount taps on the title, oldest first; all zero until that
     * many taps have happened.
     */
    long[] hits = new long[tapCount];
    private ImageButton fb;
    private ImageButton tt;
    private ImageButton pt;
    private ImageButton share;
    private ImageButton download;
    private ImageButton yt;
    public static int counter = 5;
    /**
     * Static so other classes can reach the preferences opened here; it stays null until some
     * instance's onCreate has run.
     */
    public static SharedPreferences sharedPref;
    private ImageButton tt1;
    private ImageButton pt1;
    /**
     * Static, so the list is shared by every instance of this activity and lives as long as the
     * process.
     */
    public static ArrayList<Long> downloadid=new ArrayList<>();
    TextView title;
    private View ytshow;
    private View ytnotshow;

    private boolean isJmd(){
       return Constants.isJmd(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_download);
        createNotificationChannel();
        BarUtils.setStatusBarLightMode(this,true);
        // Under strategy 3, initAd runs only when the stored first-launch flag is already false,
        // and the flag is cleared right after, so the first launch under that strategy skips ad
        // setup and later launches do it; any other strategy runs it on every onCreate.
        if (App.getFreeMusic().getStrategyAD() == 3) {
            if (!Preferences.getIns(this).getIsFirst()) {
                Constants.initAd(this);
            }
            Preferences.getIns(this).putIsFirst(false);

        } else {
            Constants.initAd(this);
        }
        
        ytshow=findViewById(R.id.view_youtube);
        ytnotshow=findViewById(R.id.view_youtube_none);
        // Exactly one of the two panels is visible after this; the title-tap handler below can
        // later switch to the shown state.
        if (isJmd()){
            ytshow.setVisibility(View.GONE);
            ytnotshow.setVisibility(View.VISIBLE);
        }else {
            ytshow.setVisibility(View.VISIBLE);
            ytnotshow.setVisibility(View.GONE);
        }

        fb = findViewById(R.id.facebook);
        tt = findViewById(R.id.tt);
        pt = findViewById(R.id.pinterest);
        share = findViewById(R.id.share);
        download = findViewById(R.id.download);
       yt=findViewById(R.id.yt);
        tt1=findViewById(R.id.tt1);
        pt1=findViewById(R.id.pt);

        tt.setOnClickListener(this);
        pt1.setOnClickListener(this);
       yt.setOnClickListener(this);
        download.setOnClickListener(this);
        fb.setOnClickListener(this);
        tt1.setOnClickListener(this);
        pt.setOnClickListener(this);
        share.setOnClickListener(this);

        sharedPref = getSharedPreferences(getResources().getString(R.string.pref_appname), Context.MODE_PRIVATE);
        // The key is read and written with this exact spelling, so renaming it would make existing
        // installs run the first-time setup again.
        boolean isFirstTime=sharedPref.getBoolean("isFistTime",true);
        if (isFirstTime) {
            SharedPreferences.Editor edit=sharedPref.edit();
            // The download directory is created and stored only on API level M and later; on older
            // versions pref_dir is never written here.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                try {
                    final String dir=Environment.getExternalStorageDirectory()+File.separator+"VideoDownloader_2022";
                    if (!(new File(dir).exists())){
                        if (new File(dir).mkdir()){
                            Log.d("MainActivity", "onCreate: 创建文件夹成功");
                        }else {
                            Log.d("MainActivity", "onCreate: 创建文件夹失败");
                        }

                    }
                    // The path is saved even when mkdir reports failure, because this line runs
                    // whenever no exception is thrown.
                    edit.putString(getResources().getString(R.string.pref_dir), dir);
                } catch (Exception e) {
                    e.getMessage();
                    Log.e("MainActivity", "onCreate: 创建文件夹",e );
                }
            }
            // All defaults share the editor that may already hold pref_dir and are committed
            // together by the single apply() below.
            edit.putBoolean("isFistTime", false)
                    .putBoolean(getResources().getString(R.string.pref_notification), false)
                    .putBoolean(getResources().getString(R.string.pref_notificationdownloader), true)
                    .putString("user_id", "")
                    .putString("sessionID", "")
                    .putString("cookies", "")
                    .putString("csrf", "")
                    .putString("uname", "")
                    .putString("passwd", "")
                    .putBoolean("intro", false)
                    .putBoolean(getResources().getString(R.string.pref_usernamesaved), false);


            edit.apply();
        }
        // The first run writes this key as false, so the true default only matters when the key is
        // missing.
        if (sharedPref.getBoolean(getResources().getString(R.string.pref_notification), true)) {

            try {
                H_allinone.notifications(getResources().getString(R.string.app_name),
                        "Click here to start download video!", R.mipmap.ic_newpi,
                        VideoDownloadActivity.this, VideoDownloadActivity.class);
            } catch (Exception e) {
                e.getStackTrace();
            }


        }


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The result is not used; a missing grant just triggers the system request, whose
            // answer arrives later.
            hasAccessToExtStorage(1949);
        }
        showUpdateDialog();
        title=findViewById(R.id.title);
        title.setOnClickListener(new View.OnClickListener() {
            // Each tap shifts hits left and appends the current uptime, so hits[0] holds the tap
            // tapCount-1 taps back, and the reveal fires when that tap is no older than time.
            // Example with tapCount 8 and time 1000: taps at 0, 100, ..., 700 ms leave hits[0] =
            // 0, and 0 >= 700 - 1000 holds, so it fires; if the eighth tap comes at 1100 ms, 0 >=
            // 100 fails.
            @Override
            public void onClick(View v) {
                //将hits数组的数据向前移位
                System.arraycopy(hits, 1, hits, 0, hits.length - 1);
                //给末尾元素赋值为当前系统开启时间的毫秒数
                hits[hits.length - 1] = SystemClock.uptimeMillis();
                //若连续tapCount次点击都在time毫秒内，清空数组并显示YouTube入口
                if (hits[0] >= (SystemClock.uptimeMillis() - time)) {
                    // A new array makes the next reveal need a full tapCount taps again, instead of
                    // firing on every further tap.
                    hits = new long[tapCount];
                    // The static flag is set before startActivity, so it already reads true by the
                    // time MainActivity is created.
                    Constants.isShowYT=true;
                    ytshow.setVisibility(View.VISIBLE);
                    ytnotshow.setVisibility(View.GONE);
                    Toast.makeText(VideoDownloadActivity.this,"show",Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(VideoDownloadActivity.this,MainActivity.class));
                }

            }
        });
    }

    private void init(boolean isShowYT){

        if (isShowYT){
            tt.setVisibility(View.INVISIBLE);
            pt.setVisibility(View.INVISIBLE);
        }else {
            findViewById(R.id.view_youtube).setVisibility(View.GONE);
        }
    }


    /**
     * Channels exist only from API level O; creating a channel whose id already exists does not
     * replace it, so calling this on every onCreate is harmless. IMPORTANCE_LOW makes its
     * notifications arrive without sound.
     */
    private void createNotificationChannel(){

        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
            String id="DOWNLOAD";
            String name="downloadMusic";
            String description="download";
            int importance = NotificationManager.IMPORTANCE_LOW;
            NotificationChannel mChannel=new NotificationChannel(id,name,importance);
            mChannel.setDescription(description);
            NotificationManager notificationManager=
                    (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(mChannel);
        }

    }


    private void showUpdateDialog(){
        // isFinishing guards against showing a fragment on an activity that is already closing.
        if (App.getFreeMusic().isShowUpdate() && !isFinishing()) {
            GooglePlayerHelper.updateDialogFragment dialogFragment = new GooglePlayerHelper.updateDialogFragment();
            FragmentManager fragmentManager = getSupportFragmentManager();
            dialogFragment.show(fragmentManager, "updateAppDialogFromGoogle");
        }
    }

    /**
     * Returns the grant state at call time; when it is false, the request is sent and the user's
     * answer comes back asynchronously, so false does not mean denied.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private boolean hasAccessToExtStorage(int requestCode) {
        boolean hasPermission = (checkSelfPermission(WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
        if (!hasPermission) {
            requestPermissions(new String[]{WRITE_EXTERNAL_STORAGE}, requestCode);
        }
        return hasPermission;
    }



    @Override
    public void onClick(View view) {

        // Ids not listed below fall through and do nothing.
        switch (view.getId()) {
            case R.id.facebook:
                startActivity(new Intent(VideoDownloadActivity.this, H_FacebookActivity.class));
                break;
            case R.id.yt:
                startActivity(new Intent(this,A_YoutubeActivity.class));
                break;
            // Two ids map to the same target here and for the Pinterest pair below, so either
            // button of a pair opens the same screen.
            case R.id.tt:
            case R.id.tt1:
                   startActivity(new Intent(VideoDownloadActivity.this, H_TwitterActivity.class));
                break;
            case R.id.pinterest:
            case R.id.pt:
                startActivity(new Intent(VideoDownloadActivity.this, H_Pinterest.class));
                break;
            case R.id.share:
                ShareUtils.shareText(this,"Share","https://play.google.com/store/apps/details?id=com.video.download.ggfasqq");

                break;
            case R.id.download:
                startActivity(new Intent(VideoDownloadActivity.this, H_MyDownloadActivity.class));
                break;
        }
    }

}
