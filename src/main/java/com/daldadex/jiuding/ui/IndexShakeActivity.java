/*
 * Runs a shake screen. ShakeDetector reports shakes to ShakeCallback, and ShakeHandler is a
 * Handler; both are built with this activity, so they can reach startShake, the image views and
 * the drawable arrays here. onDestroy clears the handler's pending messages and unregisters the
 * detector so that neither outlives the activity.
 */
package com.daldadex.jiuding.ui;

import android.app.Activity;
import android.app.Service;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.daldadex.jiuding.R;
import com.daldadex.jiuding.support.Callback;
import com.daldadex.jiuding.support.ShakeDetector;

import java.util.Random;

public class IndexShakeActivity extends Activity {

    ShakeDetector shaker;
    ImageView frameB, frameA, resultView;
    Random random;

    int[] frameIds = new int[]{R.drawable.image_left, R.drawable.image_middle,  R.drawable.image_right};

    int[] resultIds = new int[]{R.drawable.lottery_result, R.drawable.lottery_head_2, R.drawable.lottery_nothing, R.drawable.lottery_something};

    int frameIndex = 0, resultIndex = 0;


    private Button backButton;

    private Vibrator vibrator;


    public void initViews() {
        vibrator = (Vibrator) this.getSystemService(Service.VIBRATOR_SERVICE);
        frameA = (ImageView) findViewById(R.id.imgmiddle);
        frameB = (ImageView) findViewById(R.id.imgtit);
        resultView = (ImageView) findViewById(R.id.imgnoth);
        random = new Random();
        shaker = new ShakeDetector(this);
        shaker.setListener(shakeCallback);
        backButton= (Button) findViewById(R.id.shakeback);
        backButton.setOnClickListener(new ShakeCloseListener(this));
    }

    public void startShake() {
        // Android reads this pattern as wait 500 ms, vibrate 300 ms, wait 500 ms, vibrate 300 ms.
        // A repeat value of -1 plays it once.
        long pattern[] = {500, 300, 500, 300};
        //第一个{}里面是节奏数组， 第二个参数是重复次数      -1：不重复 非-1：从pattern的指定下标开始重复
        vibrator.vibrate(pattern, -1);
    }

    private Callback shakeCallback = new ShakeCallback(this);

    Handler handler = new ShakeHandler(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature must be requested before setContentView, and this call order keeps
        // that.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shake);
        this.initViews();
    }

    @Override
    protected void onDestroy() {
        // Pending messages are dropped before the detector stops, so no delayed message can touch
        // views after the activity is gone.
        handler.removeCallbacksAndMessages(null);
        shaker.unregister();
        super.onDestroy();
    }
}
