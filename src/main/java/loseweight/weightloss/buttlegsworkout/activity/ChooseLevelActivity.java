/*
 * Hosts a ChooseLevelFragment in which the user picks a level. onCreate runs the signature and
 * integrity checks, then reads the current level, an optional serialized level list and a locked
 * flag from the intent, all before super.onCreate; initViews passes them to the fragment as
 * arguments. Unlocked, the screen shows an ad, the back button and the title, and going back
 * returns the level as the result code. Locked, those views are hidden and going back stores a
 * preference value instead.
 */
package loseweight.weightloss.buttlegsworkout.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import buttocksworkout.hipsworkouts.forwomen.legworkout.R;

import com.cylalor.thirtydaylib.utils.PreferenceHelper;
import com.cylalor.thirtydaylib.utils.WindowStatusBarUtil;

import app.calendar.ChooseLevelFragment;
import app.security.sign.IntegrityGuard;
import app.ui.base.BaseActivity;
import ad.interstitial.AdDisplayHelper;
import guard.first.SignatureGuardFirst;
import strings.StringDecoder;

import java.io.Serializable;
import java.util.ArrayList;

public class ChooseLevelActivity extends BaseActivity {

    /**
     * Used as the intent extra key, the fragment argument key and the preference key.
     */
    public final static String EXTRA_LOCKED = StringDecoder.decode("", "");
    private View backButton;
    private View chooseTextView;
    private int level;
    private ArrayList<ChooseLevelFragment.LevelEntry> levelList;
    private boolean locked = false;

    /**
     * Unlocked, the level itself is the result code, so the caller reads it from resultCode and
     * not from an intent. Locked, it saves 2 under EXTRA_LOCKED and sets no result.
     */
    @Override
    public void onBackPressed() {
        if (!locked) {
            setResult(level);
        }else{
            PreferenceHelper.saveIntValue(this, EXTRA_LOCKED, 2);
        }
        finish();
        super.onBackPressed();
    }

    @Override
    public void initViews() {
        backButton = findViewById(R.id.iv_back);
        chooseTextView = findViewById(R.id.choose_tv);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager()
                .beginTransaction();
        Fragment fragment = new ChooseLevelFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(
                StringDecoder.decode("", ""),
                level);
        bundle.putSerializable(
                StringDecoder.decode("", ""),
                levelList);
        bundle.putBoolean(EXTRA_LOCKED, locked);
        fragment.setArguments(bundle);
        fragmentTransaction.add(R.id.fragment_choose_level, fragment);
        fragmentTransaction.commit();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_choose_level;
    }

    @Override
    public String getScreenName() {
        return StringDecoder.decode("", "");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        SignatureGuardFirst.verify(this);
        IntegrityGuard.verifyIntegrity(this);
        // Without an intent the level is 0, levelList stays null and locked stays false.
        if (getIntent() != null) {
            level = getIntent().getIntExtra(
                    StringDecoder.decode("", ""),
                    0);
            Serializable serializedLevels = getIntent().getSerializableExtra(
                    StringDecoder.decode("", ""));
            if (serializedLevels != null) {
                levelList = (ArrayList<ChooseLevelFragment.LevelEntry>) serializedLevels;
            }
            locked = getIntent().getBooleanExtra(EXTRA_LOCKED, false);
        } else
            level = 0;

        // Fallback of five placeholder entries with 0 and an empty label, so the fragment always
        // gets a non-null list.
        if (levelList == null) {
            levelList = new ArrayList<ChooseLevelFragment.LevelEntry>();
            levelList.add(new ChooseLevelFragment.LevelEntry(0, ""));
            levelList.add(new ChooseLevelFragment.LevelEntry(0, ""));
            levelList.add(new ChooseLevelFragment.LevelEntry(0, ""));
            levelList.add(new ChooseLevelFragment.LevelEntry(0, ""));
            levelList.add(new ChooseLevelFragment.LevelEntry(0, ""));
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initLogic() {
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // When locked, the back button and title are hidden and no ad is requested.
        if(locked){
            backButton.setVisibility(View.GONE);
            chooseTextView.setVisibility(View.GONE);
        }else {
            AdDisplayHelper.showAd(this, StringDecoder.decode("", ""), null, null);
            backButton.setVisibility(View.VISIBLE);
            chooseTextView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initState() {
        WindowStatusBarUtil.setLightStatusBar(this);
    }

}
