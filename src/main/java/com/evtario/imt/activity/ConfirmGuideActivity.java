/*
 * Shows the privacy-consent screen and records acceptance in a small private file. onCreate
 * applies the stored language, turns the policy and agreement titles in the dialog text into links
 * that open WebViewActivity, and wires the buttons. Accepting writes the flag "1" to guide_confirm
 * and moves to GuideActivity; cancelling ends the process. The last step of onCreate reads the
 * flag back, so a user who has already accepted goes straight to GuideActivity. The language is
 * applied before any view text is loaded, so getString returns the chosen translation.
 */
package com.evtario.imt.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.evtario.imt.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Locale;

public class ConfirmGuideActivity extends BaseActivity implements View.OnClickListener {
    public Button buttonCencel, buttonConfirm;
    public TextView tvdialogView3;
    public String loggerTag = "ConfirmGuideActivity";
    public SharedPreferences sharedPreferences;
    private Locale appLocale;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.confirm_privacy);
        //设置应用语言
        sharedPreferences = getSharedPreferences("shared_pre_user_info", Context.MODE_PRIVATE);
        // The stored choice uses setAppLanguage's codes; any other value, including a missing key
        // read as 0, means automatic matching.
        int save_language = sharedPreferences.getInt("save_language", 0);
        if (save_language == 1) {
            setAppLanguage(1);
        } else if (save_language == 2) {
            setAppLanguage(2);
        } else if (save_language == 3) {
            setAppLanguage(3);
        } else {
            setAppLanguage(0);
        }
        //获取按钮
        buttonCencel = findViewById(R.id.but_cancel_tv);
        buttonConfirm = findViewById(R.id.but_confirm);
        tvdialogView3 = findViewById(R.id.dialogView3);

        //隐私政策
        String mText = getString(R.string.dialog_content);
        // The dialog text differs per language, so link ranges are found by searching for the
        // title text rather than by fixed offsets.
        SpannableString spannableString = new SpannableString(mText);
        ClickableSpan privacySpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                //跳转页面
                jumpToPrivacyPage(ConfirmGuideActivity.this);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Colours the link and removes the default underline; the agreement span repeats
                // the same styling.
                ds.setColor(ContextCompat.getColor(ConfirmGuideActivity.this, R.color.color_4a7fe0));
                ds.setUnderlineText(false);
            }
        };
        //服务协议
        ClickableSpan agreementSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                jumpToAgreementPage(ConfirmGuideActivity.this);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(ContextCompat.getColor(ConfirmGuideActivity.this, R.color.color_4a7fe0));
                ds.setUnderlineText(false);
            }
        };
        //简体中文
        int start = mText.indexOf("《隐私政策》");
        int start1 = mText.indexOf("《服务协议》");
        // Each bracketed title is six characters long, so a span ends at start + 6. A title found
        // at position 0, or not found (-1), fails the > 0 test, and the next language's titles are
        // tried.
        if (start > 0) {
            spannableString.setSpan(privacySpan, start, start + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(agreementSpan, start1, start1 + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            //繁体中文
            int start2 = mText.indexOf("《隱私政策》");
            int start3 = mText.indexOf("《服務協議》");
            if (start2 > 0) {
                spannableString.setSpan(privacySpan, start2, start2 + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(agreementSpan, start3, start3 + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                //英文
                int agreementStart = mText.indexOf("Service Agreement");
                int privacyStart = mText.indexOf("Privacy Policy");
                // The English titles are 17 and 14 characters long; only the agreement position is
                // tested before both spans are set.
                if (agreementStart > 0) {
                    spannableString.setSpan(agreementSpan, agreementStart, agreementStart + 17, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(privacySpan, privacyStart, privacyStart + 14, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        tvdialogView3.setText(spannableString);
        // Without LinkMovementMethod the spans would be drawn, but taps would never reach their
        // onClick.
        tvdialogView3.setMovementMethod(LinkMovementMethod.getInstance());

        buttonCencel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declining ends the whole app process at once, not just this screen.
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        });

        buttonConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // writeFlagFile leaves an existing file untouched, so the flag is only created the
                // first time.
                //写入读取指导标志
                writeFlagFile("1", "guide_confirm");
                Intent intent = new Intent(ConfirmGuideActivity.this, GuideActivity.class);
                startActivity(intent);

                // Finishing removes this screen from the back stack, so Back from the guide does
                // not return here.
                finish();

            }
        });

        // This runs after the views are set up; when the flag is already "1", the activity starts
        // GuideActivity and finishes during onCreate.
        checkGuideConfirmed();
    }

    /**
     * 已确认过隐私协议时直接进入引导页
     */
    public final void checkGuideConfirmed() {
        // readFileContent returns "0" for a missing or unreadable file, so only a stored "1" skips
        // the consent screen.
        if (readFileContent("guide_confirm").equals("1")) {
            startActivity(new Intent(ConfirmGuideActivity.this, GuideActivity.class));
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public static void jumpToPrivacyPage(ConfirmGuideActivity activity) {

        activity.openPrivacyWebPage();
    }

    /**
     * 打开隐私协议
     */
    public final void openPrivacyWebPage() {
        Intent intent = new Intent(ConfirmGuideActivity.this, WebViewActivity.class);
        Bundle bundle = new Bundle();
        // WebViewActivity gets the address from a string resource plus a type code: 1 for the
        // privacy policy, 2 for the service agreement below.
        bundle.putString("url", getString(R.string.privacy_url));
        bundle.putInt("type", 1);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 打开服务协议
     */
    public final void openAgreementWebPage() {
        Intent intent = new Intent(ConfirmGuideActivity.this, WebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("url", getString(R.string.protocal_url));
        bundle.putInt("type", 2);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {

    }

    public static void jumpToAgreementPage(ConfirmGuideActivity confirmGuideActivity) {
        confirmGuideActivity.openAgreementWebPage();
    }

    @Override
    public Resources getResources() {
        // Every call pushes a Configuration reset by setToDefaults into the shared Resources
        // before returning them, keeping the locale that setAppLanguage chose. setAppLanguage
        // calls this method both to read the current locale and to apply its choice.
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        if (appLocale != null) {
            config.setLocale(appLocale);
        }
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    /**
     * @param language 0:自动适配，1：简体中文，2：繁体中文,3:英文
     */
    public final void setAppLanguage(int language) {
        // The locale is first derived from the current configuration: en gives English, while zh
        // and every other language give simplified Chinese. Codes 1 to 3 then override it, and 0
        // keeps the derived value; for example, a French configuration with code 0 ends as
        // Locale.CHINESE.
        Locale chosenLocale;
        String country;
        String displayName;

        Locale locale = getResources().getConfiguration().locale; //获取应用当前的语言环境
        Log.e("Language", locale.getLanguage());

        String lang = locale.getLanguage(); //语言
        if ("en".equals(lang)) {
            chosenLocale = Locale.ENGLISH;
        } else if ("zh".equals(lang)) {
            // country and displayName are only logged; they do not affect the chosen locale.
            country = locale.getCountry().toLowerCase();
            displayName = locale.getDisplayName();
            Log.e(loggerTag, ",country==>" + country + "displayName=>" + displayName);
            chosenLocale = Locale.CHINESE;
        } else {
            chosenLocale = Locale.CHINESE;
        }

        if (language == 1) {
            chosenLocale = Locale.CHINESE;
        } else if (language == 2) {
            chosenLocale = Locale.TRADITIONAL_CHINESE;
        } else if (language == 3) {
            chosenLocale = Locale.ENGLISH;
        }

        appLocale = chosenLocale;
        Resources resources = getResources(); //获得res资源对象
        Configuration config = resources.getConfiguration(); //获得设置对象
        config.setLocale(chosenLocale);
        // This updates the activity's shared Resources, so strings loaded afterwards, such as the
        // dialog text in onCreate, use the chosen locale.
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    //保存签约的标记
    public void writeFlagFile(String content, String fileName) {
        // The check looks in the same private files directory that openFileOutput writes to. An
        // existing file is never overwritten, and write errors are only printed, which leaves the
        // flag absent.
        File file = new File(getApplicationContext().getFilesDir(), fileName);
        if (!file.exists()) {
            try {
                FileOutputStream fos = openFileOutput(fileName, MODE_PRIVATE);
                fos.write(content.getBytes());
                fos.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    //读取标记文件
    public String readFileContent(String fileName) {
        // Defaults to "0", so callers that compare with "1" treat a missing file as not accepted.
        // Lines are joined without separators, so "1" followed by a newline still reads as "1"; a
        // read error also yields "0".
        String content = "0";
        File file = new File(getApplicationContext().getFilesDir(), fileName);
        if (file.exists()) {
            try {
                FileInputStream fis = openFileInput(fileName);
                InputStreamReader isr = new InputStreamReader(fis);
                BufferedReader bufferedReader = new BufferedReader(isr);
                StringBuilder sb = new StringBuilder();
                String line;
                while ((line = bufferedReader.readLine()) != null) {
                    sb.append(line);
                }
                content = sb.toString();
                fis.close();

            } catch (FileNotFoundException e) {
                e.printStackTrace();
                content = "0";
            } catch (IOException e) {
                e.printStackTrace();
                content = "0";
            }
        }
        return content;
    }
}
