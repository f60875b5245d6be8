/*
 * Feedback screen. The submit button validates the typed message and, if it passes, sends it
 * through FeedbackRequest with the app version, the contact text and fixed app and OS tags. It
 * then shows a success toast and closes the screen.
 */
package com.renvinix.hqt.other;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.renvinix.hqt.common.BaseActivity;
import com.renvinix.hqt.common.bean.BaseBean;
import com.renvinix.hqt.freamwork.HqtApplication;
import com.renvinix.hqt.other.request.FeedbackRequest;
import com.renvinix.mfbh.amcActivity.R;

import org.apache.http.message.BasicNameValuePair;

/**
 * 意见反馈
 * 
 *
 */
public class FeedbackActivity extends BaseActivity {

    public static final String REGEX_EMAIL = "(^$)|[\\w-]+(\\.[\\w-]+)*@[\\w-]+(\\.[\\w-]+)+";

    private EditText etFeedbackContent;
    private EditText etContact;
    
    private void submit(){        	
		// Both result callbacks are empty, so how the request ends does not change what the user
		// sees.
		new FeedbackRequest(this){

			@Override
			protected void doFailed(BaseBean<Boolean> result) {
			}

			@Override
			protected void doSuccess(BaseBean<Boolean> result) {
			}
        
        }.execute(
            new BasicNameValuePair("appVersion", HqtApplication.appVersion),
            new BasicNameValuePair("userInfo", etContact.getText().toString()),
            new BasicNameValuePair("appName", "AMCHBJJ"),
            new BasicNameValuePair("msg", etFeedbackContent.getText()
                .toString()),
            new BasicNameValuePair("questionType", ""),
            new BasicNameValuePair("osType", "android_400"));
    }

    private void validateAndSubmitFeedback()
    {
    	String fbContent = etFeedbackContent.getText().toString();
        // Empty text only shows a hint. Length is counted in chars, so 1000 passes and 1001 is
        // rejected with a different hint.
        if (TextUtils.isEmpty(fbContent))
        {
            showToast(R.string.input_feedback);
        }
        else if (fbContent.length() > 1000)
        {
            showToast(R.string.feedback_too_length);
        }
        else
        {
        	// The field values are read into the request's pairs here, before finish() closes the
        	// screen.
        	submit();
            showToast(R.string.feedback_submit_success);
            finish();
        }
    }
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setSubContentView(R.layout.feedback);
		hideBottomBar();
		setTitleText(R.string.suggestion_feed_back);
        // Both fields are looked up before the click listener is set, since validation and submit
        // read them.
        etContact = (EditText) findViewById(R.id.et_contact);
        etFeedbackContent = (EditText) findViewById(R.id.et_feedback_content);

        findViewById(R.id.submit).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {                    
                    	validateAndSubmitFeedback();
                    }
                });
	}
}
