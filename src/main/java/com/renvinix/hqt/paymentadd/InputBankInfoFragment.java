/*
 * Second step of adding a payment card: the user picks a bank province and city, may type a
 * branch, then confirms. Provinces load through QueryProvincesInfoRequest when the view is
 * created, and again on a city tap if the list is still empty. The two-wheel picker hands its
 * positions to refreshView, which writes the chosen codes into paramMap. The next button sends
 * paramMap with PaymentAddConfirmRequest. paramMap is the host activity's map, taken in onAttach,
 * so values gathered in the earlier step travel in the same request, and success reports step 2 to
 * the listener.
 */
package com.renvinix.hqt.paymentadd;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.renvinix.hqt.common.BaseActivity;
import com.renvinix.hqt.common.bean.BaseBean;
import com.renvinix.hqt.common.util.AmcTools;
import com.renvinix.hqt.common.view.PickerPopupWindow;
import com.renvinix.hqt.common.view.wheel.OnCompletionListener;
import com.renvinix.hqt.paymentadd.request.PaymentAddConfirmRequest;
import com.renvinix.hqt.paymentadd.request.QueryProvincesInfoRequest;
import com.renvinix.hqt.register.FragmentChangeListener;
import com.renvinix.hqt.register.bean.DictItemBean;
import com.renvinix.hqt.register.bean.DictProvinceBean;
import com.renvinix.mfbh.amcActivity.R;

import java.util.HashMap;
import java.util.List;

public class InputBankInfoFragment extends Fragment implements View.OnClickListener {

	private Button btnCity;

	private EditText etBankBranch;

	/**
	 * Picker positions for city and province; -1 means nothing chosen yet and is also passed to
	 * the picker as its default.
	 */
	private int currentCityPosition = -1;

	private int currentPrivincePosition = -1;

	private FragmentChangeListener listener;

	private View layout;

	/**
	 * Cities of the chosen province, reloaded in refreshView.
	 */
	private List<DictItemBean> citys;
	private List<DictProvinceBean> privince;
	private HashMap<String, String> paramMap;

	/**
	 * Does nothing until the province list has loaded. A blank branch field falls back to the
	 * bankName already in paramMap, so bankName "ABC" with an empty field sends bankBranch "ABC".
	 */
	private void paymentAddConfirm() {
		if (privince != null) {
			String bankBranch = etBankBranch.getText().toString();
			if (TextUtils.isEmpty(bankBranch))
				bankBranch = paramMap.get("bankName");
			paramMap.put("bankBranch", bankBranch);
			new PaymentAddConfirmRequest(getActivity()) {
				@Override
				protected void doFailed(BaseBean<Object> response) {
					((BaseActivity) getActivity()).showHintDialog(response
							.getMsg());
				}

				@Override
				protected void doSuccess(BaseBean<Object> response) {
					// Reports step 2 as finished, which makes the activity show the success
					// fragment.
					listener.nextStep(2);
				}
			}.execute(AmcTools.getParamsByMap(paramMap));
		}
	}

	private void queryProvincesInfo() {
		new QueryProvincesInfoRequest(getActivity()) {

			@Override
			protected void doFailed(BaseBean<List<DictProvinceBean>> response) {
				((BaseActivity) getActivity()).showHintDialog(response.getMsg());
			}

			@Override
			protected void doSuccess(BaseBean<List<DictProvinceBean>> response) {
				// A missing payload leaves any earlier province list and the button text
				// untouched.
				if (response == null || response.getData() == null)
					return;
				privince = response.getData();
				btnCity.setText(getString(R.string.convenience_province_desc));
			}
		}.execute();
	}

	/**
	 * Stores both positions, loads that province's cities and records both codes. For example,
	 * positions (3, 0) put province 3's value under bankProvinceCode and its first city's value
	 * under bankCityCode. The button then shows the two toString values joined by "-".
	 */
	private void refreshView(int provincePos, int cityPos) {
		currentPrivincePosition = provincePos;
		currentCityPosition = cityPos;
		citys = privince.get(currentPrivincePosition).getCityList();
		if (currentPrivincePosition != -1) {
			paramMap.put("bankProvinceCode", privince
					.get(currentPrivincePosition).getItermValue());
		}

		if (currentCityPosition != -1) {
			paramMap.put("bankCityCode", citys.get(currentCityPosition)
					.getItermValue());
		}

		String desc = privince.get(currentPrivincePosition).toString() + "-"
				+ citys.get(currentCityPosition).toString();
		btnCity.setText(desc);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// The host must implement FragmentChangeListener and be a PaymentAddActivity. A failed
			// cast is only printed, leaving listener or paramMap null.
			listener = (FragmentChangeListener) activity;
			paramMap = ((PaymentAddActivity) activity).paramMap;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		// Ignores clicks the activity judges to come too quickly after the last one.
		if (((PaymentAddActivity) getActivity()).subclassClickToFast())
			return;
		switch (v.getId()) {
		case R.id.btn_next:
			paymentAddConfirm();
			break;
		case R.id.btn_city:
			// The query is asynchronous, so the picker below opens with whatever privince holds at
			// this moment.
			if (privince == null || privince.size() == 0)
				queryProvincesInfo();
			PickerPopupWindow w = PickerPopupWindow
					.showDoubleReactionPicker(getActivity(),
							R.string.choose_save, privince,
							new OnCompletionListener() {
								@Override
								public void onCompleted(int... position) {
									refreshView(position[0], position[1]);
								}
							});
			// Wheel 0 is the province and wheel 1 the city; both start at the last choice.
			w.setDefaultWheelPosition(0, currentPrivincePosition);
			w.setDefaultWheelPosition(1, currentCityPosition);
			break;
		default:
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		layout = inflater.inflate(R.layout.payment_add_bankinfo, null);
		btnCity = (Button) layout.findViewById(R.id.btn_city);
		etBankBranch = (EditText) layout.findViewById(R.id.et_bank_branch);
		btnCity.setOnClickListener(this);
		layout.findViewById(R.id.btn_next).setOnClickListener(this);
		return layout;
	}

	@Override
	public void onViewCreated(View v, Bundle savedInstanceState) {
		super.onViewCreated(v, savedInstanceState);
		// Starts the province load as soon as the view exists, so the list is usually ready before
		// the first tap.
		queryProvincesInfo();
	}
}
