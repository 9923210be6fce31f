/*
 * First-run intro built on AppIntro2, with six slides, a coloured button bar, no skip button, and
 * back disabled. Finishing the slides through done or skip calls completeIntro. completeIntro
 * records the install date, stores a default currency from CoinDataLoader, and opens
 * CurrencyActivity flagged as a new user. The intro then finishes, leaving the picker to open
 * MainActivity.
 */
package com.lorneza.cash.calculator.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import com.lorneza.cash.calculator.R;
import com.lorneza.cash.calculator.fragment.IntroFragment;
import com.lorneza.cash.calculator.model.CashCountResult;
import com.lorneza.cash.calculator.util.AppPreferences;
import com.lorneza.cash.calculator.util.CoinDataLoader;
import com.github.paolorotolo.appintro.AppIntro2;

import java.util.Calendar;

public class IntroActivity extends AppIntro2 {

    @Override
    public void onSlideChanged(Fragment oldFragment, Fragment newFragment) {
        super.onSlideChanged(oldFragment, newFragment);
    }
    @Override
    public void onDonePressed(Fragment currentFragment) {
        super.onDonePressed(currentFragment);
        completeIntro();
    }

    @Override
    public void onSkipPressed(Fragment currentFragment) {
        super.onSkipPressed(currentFragment);
        completeIntro();
    }

    /**
     * Only names, symbol and rates are saved here; coin flags and the active denomination list are
     * written later, when CurrencyActivity applies the chosen currency. findCurrency's result is
     * used directly, so the fixed lookup key must match a loaded currency.
     */
    public void completeIntro(){
        AppPreferences prefManager = new AppPreferences(this);

        // Uses the date format held by AdBaseActivity, so the stored install date follows that
        // pattern.
        String installDate = AdBaseActivity.dateFormat.format(Calendar.getInstance().getTime());
        prefManager.setInstallDate(installDate);

        CashCountResult c = new CoinDataLoader(this).findCurrency("dolares");

        prefManager.setCountryName(c.getCountryName());
        prefManager.setCurrencyCode(c.getCurrencyCode());
        prefManager.setSymbol(c.getSymbol());
        prefManager.setDenominations(c.getRates());
        prefManager.setCurrencyName(c.getCurrencyName());

        Intent it = new Intent(this, CurrencyActivity.class);
        it.putExtra("newUser",true);
        startActivity(it);
        finish();
    }

    /**
     * Colours the bar that holds the intro's buttons.
     */
    public void setBarColor(int color) {
        findViewById(R.id.bottom).setBackgroundColor(color);
    }

    public void setNextButtonEnabled(boolean flag) {
        setProgressButtonEnabled(flag);

    }

    /**
     * Back does nothing, so the intro cannot be dismissed with it.
     */
    @Override
    public void onBackPressed() {}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is added, so this runs before
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        addSlide(IntroFragment.newInstance(getResources().getString(R.string.intro1_title), getResources().getString(R.string.intro1_desc), R.drawable.intro1, 0));
        addSlide(IntroFragment.newInstance(getResources().getString(R.string.intro2_title), getResources().getString(R.string.intro2_desc), R.drawable.intro2, 0));
        addSlide(IntroFragment.newInstance(getResources().getString(R.string.intro3_title), getResources().getString(R.string.intro3_desc), R.drawable.intro3, 0));
        addSlide(IntroFragment.newInstance(getResources().getString(R.string.intro4_title), getResources().getString(R.string.intro4_desc), R.drawable.intro4, 0));
        addSlide(IntroFragment.newInstance(getResources().getString(R.string.intro6_title), getResources().getString(R.string.intro6_desc), R.drawable.intro6, 0));
        // Slides appear in the order they are added; only this last slide passes 1 as its final
        // argument.
        addSlide(IntroFragment.newInstance(getResources().getString(R.string.intro5_title), getResources().getString(R.string.intro5_desc), R.drawable.intro5, 1));

        setBarColor(getResources().getColor(R.color.colorAccent));
        // With the skip button hidden, done on the last slide is the normal way out.
        showSkipButton(false);
        setProgressButtonEnabled(true);

        setVibrate(true);
        setVibrateIntensity(30);

    }



}
