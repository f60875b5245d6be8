/*
 * Asks GetWarmTipRequest for the hint text of a code and, when the request succeeds, writes the
 * returned text into the given TextView.
 */
package com.renvinix.hqt.common.view;

import android.text.TextUtils;
import android.widget.TextView;

import com.renvinix.hqt.common.bean.BaseBean;
import com.renvinix.hqt.common.bean.HintWarmResult;
import com.renvinix.hqt.common.request.GetWarmTipRequest;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class WarmHintHelper {
	
	/**显示额外的温馨提示内容信息
	 * @param textView 填充内容的控件
	 * @param warmHintCode 提示编码
	 */ 
	public static void showWarmHint(final TextView textView, String warmHintCode){
		
		// Does nothing and sends no request when there is no view or the code is empty.
		if (textView != null && !TextUtils.isEmpty(warmHintCode)){
			GetWarmTipRequest request = new GetWarmTipRequest(textView.getContext()){
	
				@Override
				protected void doSuccess(BaseBean<HintWarmResult> resultEntity) {
					String extraStr = resultEntity.getData().getResult();
					textView.setText(extraStr);
				}
	
				@Override
				protected void doFailed(BaseBean<HintWarmResult> resultEntity) {
				}
				
			};
			
			// No progress dialog is shown; on failure the view keeps its current text.
			request.setShowDialog(false);
			// The code is sent as the only parameter, named warmHintCode.
			request.execute(new NameValuePair[]{ new BasicNameValuePair("warmHintCode", warmHintCode) });
		}
	}
}
