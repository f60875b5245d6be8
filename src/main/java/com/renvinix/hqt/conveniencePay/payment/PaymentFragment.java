/*
 * Builds a bill-query form for utility payments: the user picks a province and city, a payment
 * type for that city and a receiving institution, then fills the rows that institution asks for
 * and sends the query. On start, onActivityCreated runs a channels request, which fills the
 * province and city button with defaults and then chains an institution request that picks the
 * first institution. makeWidgets turns the chosen institution's widget list into visible rows.
 * Picker callbacks, the button texts, the type-40 option list, yearMonth and the query-type
 * button's tag together make up the form's state. queryBills reads that state and hands the
 * server's result to PaymentSelectionFragment.
 */
package com.renvinix.hqt.conveniencePay.payment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TableRow;
import android.widget.TextView;

import com.renvinix.hqt.common.BaseActivity;
import com.renvinix.hqt.common.FragmentListeners;
import com.renvinix.hqt.common.bean.BaseBean;
import com.renvinix.hqt.common.util.FormatUtils;
import com.renvinix.hqt.common.view.DatePickerWheel;
import com.renvinix.hqt.common.view.PickerPopupWindow;
import com.renvinix.hqt.common.view.wheel.OnCompletionListener;
import com.renvinix.hqt.common.view.wheel.OnDateChangedListener;
import com.renvinix.hqt.common.view.wheel.SubwheelDataProvider;
import com.renvinix.hqt.conveniencePay.ConveniencePayActivity;
import com.renvinix.hqt.conveniencePay.bean.AllProvincesListResult;
import com.renvinix.hqt.conveniencePay.bean.BillGroupResult;
import com.renvinix.hqt.conveniencePay.bean.CityResult;
import com.renvinix.hqt.conveniencePay.bean.ConvenienceResult;
import com.renvinix.hqt.conveniencePay.bean.InstitutionResult;
import com.renvinix.hqt.conveniencePay.bean.ProvinceResult;
import com.renvinix.hqt.conveniencePay.bean.StripCodeResult;
import com.renvinix.hqt.conveniencePay.request.BillGroupRequest;
import com.renvinix.hqt.conveniencePay.request.ChannelsRequest;
import com.renvinix.hqt.conveniencePay.request.InstitutionRequest;
import com.renvinix.hqt.freamwork.HqtPreferences;
import com.renvinix.hqt.qrcode.CaptureActivity;
import com.renvinix.mfbh.amcActivity.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class PaymentFragment extends Fragment implements View.OnClickListener {
    /*
     * ----------------------------------------------- -- U - I -----------------------------------------------
     */

    public final int PAYMENT_FRAGMENT_REQ_CODE = 10;

    /**
     * Supplies the trade account number that is sent with every institution and bill request.
     */
    public HqtPreferences sp;

    /**
     * Host activity, set in initData. findViews and the hint dialogs depend on it.
     */
    private Activity parent;

    private Button btnConvenienceType;
    /**
     * Payment types of the city chosen last. They are refreshed whenever a city is picked, by
     * default or in the picker.
     */
    public List<ConvenienceResult> conveniences;
    public final int DEFAULT_CONVENIENCE_POSITION = 0;
    public ConvenienceResult mConvenience;

    private Button btnProvinceCity;
    /**
     * Province list from the channels request. Once the province and city button shows a real
     * choice, this list also serves as the cache for the picker.
     */
    public List<ProvinceResult> provinces;
    public final int DEFAULT_PROVINCE_POSITION = 0;
    public final int DEFAULT_CITY_POSITION = 0;
    public final String DEFAULT_PROVINCE_CITY_SEPARATOR = "-";
    public CityResult mCity;
    private ProvinceResult mProvince;

    private Button btnRecipient;
    /**
     * Institutions fetched last. They are shown again without a request while the province-city
     * and type texts match the saved snapshot.
     */
    public ArrayList<InstitutionResult> myInstitutons;
    private InstitutionResult myInstitution;

    private Button btnMonth;
    /**
     * Two slots, year at index 0 and month at index 1, sent as the "year" and "month" parameters.
     * Both stay null until a month is picked, and after every reset.
     */
    private String[] yearMonth;

    private EditText etUserNo;

    private TextView tvWarmTip;

    private TextView tvBarCodeOrUserNo;
    private TableRow trBillstate;
    private TableRow trYearmonth;
    private TextView tvYearmonth;
    private TableRow trBarCodeOrUserNo;
    private Button btnBillstateOrQueryType;
    private TextView tvBillstate;
    private Button btnBottomQuery;

    /**
     * The chosen institution's type-40 widgets, in server order. They are the options of the bill
     * state or query type picker, and more than two of them switches the form into bill-state
     * mode.
     */
    private ArrayList<StripCodeResult> widgetType40;
    private StripCodeResult myWidgetType;

    private Button btnScanner;

    /**
     * Placeholder texts loaded from resources. A button that still shows its placeholder counts as
     * not chosen, and the placeholder itself is used as the hint text.
     */
    private String originalTextOnBtnConvenienceType;
    private String originalTextOnBtnRecipient;
    private String originalTextOnBtnProvinceCity;
    private String originalTextOnBtnYearMonth;
    private String billstateWarning;
    private String queryTypeWarning;
    private String barcodeWarning;
    private String queryNoWarning;
    private String userNoWarning;
    private String billStateWarning;

    // strip code type
    private final String TYPE20 = "20";
    private final String TYPE30 = "30";
    private final String TYPE40 = "40";
    private final String TYPE50 = "50";

    // text on tvBarCodeOrUserNo
    private String textOnTvBarCodeOrUserNo;

    // html中换行符标记，android中换行符标记
    private final String NEW_LINE_IN_HTML = "<br/>";
    /**
     * In String.replaceAll each backslash escapes the character after it, so every match is
     * replaced by a plain CR LF pair.
     */
    private final String NEW_LINE_IN_ANDROID = "\\\r\\\n";

    // 本页面上方的标题
    private String parentActivityTitle;

    /**
     * Snapshot taken when institutions arrive: province-city text at index 0 and payment-type text
     * at index 1. isAccessNetNecessary compares against it.
     */
    private ArrayList<String> proCityAndConveTypeArray;

    /**
     * Needs mCity and mConvenience set first, which displayDefaultValuesAtFirstComing does before
     * calling it. On success it selects institution index 0 through makeWidgets and saves the
     * snapshot, so the first recipient click can reuse the list. On failure it shows the server
     * message.
     */
    public void displayInstitutionFirstTime() {
        // 无需判断省市和公用事业缴费是否为默认值
        new InstitutionRequest(getActivity()) {
            protected void doSuccess(BaseBean<ArrayList<InstitutionResult>> result) {
                myInstitutons = result.getData();
                int defaulInstitutionIndex = 0;
                makeWidgets(myInstitutons, new int[] { defaulInstitutionIndex });

                saveProvinceCityAndConvenienceTypeToHistory();
            }

            protected void doFailed(final BaseBean<ArrayList<InstitutionResult>> result) {
                ((BaseActivity) PaymentFragment.this.getActivity()).showHintDialog(result.getMsg());
            }
        }.execute(new BasicNameValuePair("tradeAccountNo", sp.getTradeAccountNo()), new BasicNameValuePair("cityCode",
                mCity.getCityCode()), new BasicNameValuePair("convenienceCode", mConvenience.getConvenienceCode()));
    }

    /**
     * Start-up chain: the channels response fills provinces, picks province 0 and city 0, loads
     * that city's types and picks type 0. Only then does it request institutions, because that
     * request reads mCity and mConvenience.
     */
    private void displayDefaultValuesAtFirstComing() {
        // 获取渠道及省市信息
        new ChannelsRequest(getActivity()) {
            protected void doSuccess(BaseBean<AllProvincesListResult> result) {
                AllProvincesListResult allProvince = result.getData();
                provinces = allProvince.getProvinces();

                setTextOnBtnProvinceCity(DEFAULT_PROVINCE_POSITION, DEFAULT_CITY_POSITION);
                conveniences = mCity.getConvenience();
                setTextOnBtnConvenienceType(DEFAULT_CONVENIENCE_POSITION);

                displayInstitutionFirstTime();
            }

            protected void doFailed(final BaseBean<AllProvincesListResult> result) {
                ((BaseActivity) PaymentFragment.this.getActivity()).showHintDialog(result.getMsg());
            }
        }.execute();

    }

    /**
     * Records the texts as they are at response time. A later click on the recipient button
     * refetches only if either text has changed since then.
     */
    public void saveProvinceCityAndConvenienceTypeToHistory() {
        proCityAndConveTypeArray = new ArrayList<String>(2);
        proCityAndConveTypeArray.add(btnProvinceCity.getText().toString());
        proCityAndConveTypeArray.add(btnConvenienceType.getText().toString());
    }

    /**
     * choice[0] indexes the province and choice[1] indexes a city inside it. For example, {2, 0}
     * picks the third province's first city, and the button shows both names joined with "-". It
     * takes the two indices from the default call and from the double picker alike.
     */
    public void setTextOnBtnProvinceCity(int... choice) {
        mProvince = provinces.get(choice[0]);
        mCity = provinces.get(choice[0]).getCity().get(choice[1]);
        String provinceName = mProvince.toString();
        String cityName = mCity.toString();
        btnProvinceCity.setText(provinceName + DEFAULT_PROVINCE_CITY_SEPARATOR + cityName);
    }

    /**
     * DEFAULT_CONVENIENCE_POSITION is 0 here, so only the first index in choice is used.
     */
    public void setTextOnBtnConvenienceType(int... choice) {
        mConvenience = conveniences.get(choice[DEFAULT_CONVENIENCE_POSITION]);
        btnConvenienceType.setText(mConvenience.toString());
    }

    /**
     * Hides all three optional rows. makeWidgets shows again only the ones the chosen institution
     * lists.
     */
    private void hideWidgetsDisplay() {
        trBarCodeOrUserNo.setVisibility(View.GONE);
        trBillstate.setVisibility(View.GONE);
        trYearmonth.setVisibility(View.GONE);
    }

    /**
     * Clears the user number, puts the month placeholder back and empties yearMonth, so stale
     * input is not sent with the next query. beneathViews and writeValues pair up by index, and
     * each one is applied only when both arrays are non-null.
     */
    private void resetText(TextView[] beneathViews, String[] writeValues) {
        etUserNo.setText(null);
        btnMonth.setText(originalTextOnBtnYearMonth);
        // The query type and month picked for the rows being reset are not sent any more.
        btnBillstateOrQueryType.setTag(null);
        yearMonth = new String[2];

        if (beneathViews != null && writeValues != null) {
            for (int i = 0; i < beneathViews.length; i++) {
                // 内容需改变，tag不可改变
                beneathViews[i].setText(writeValues[i]);
            }
        }
    }

    /**
     * Hiding comes before resetting, so the form is empty and collapsed before any caller shows
     * rows again.
     */
    public void restoreBeneathViewsToOriginal(TextView[] beneathViews, String[] writeValues) {
        hideWidgetsDisplay();
        resetText(beneathViews, writeValues);
    }

    /**
     * Resets the form first, then shows the chosen institution's name and notes. It dispatches
     * each widget by type: 30 shows the number row, 50 shows the bill-state row, 40 is collected
     * as a picker option and 20 only labels the month row. Other types are ignored. widgetType40
     * is rebuilt on every call, and reactOnType40 runs after the loop because it needs the final
     * count.
     */
    public void makeWidgets(ArrayList<InstitutionResult> institutions, int[] choice) {
        restoreBeneathViewsToOriginal(null, null);

        myInstitution = institutions.get(choice[0]);
        btnRecipient.setText(myInstitution.toString());
        String htmlFormatedTips = myInstitution.getNotes().replaceAll(NEW_LINE_IN_HTML, NEW_LINE_IN_ANDROID);
        tvWarmTip.setText(htmlFormatedTips);
        List<StripCodeResult> widgets = myInstitution.getWidgetDisplay();

        widgetType40 = new ArrayList<StripCodeResult>();
        for (int i = 0, len = widgets.size(); i < len; i++) {
            StripCodeResult item = widgets.get(i);
            String itemType = item.getWidgetType();

            if (TextUtils.equals(itemType, TYPE30)) {
                makeType30(item);
            } else if (TextUtils.equals(itemType, TYPE50)) {
                makeType50(item);
            } else if (TextUtils.equals(itemType, TYPE40)) {
                makeType40(item);
            } else if (TextUtils.equals(itemType, TYPE20)) {
                makeType20(item);
            }
        }
        reactOnType40();
    }

    /**
     * Shows the number row labelled with the widget name. The scan button appears only when that
     * name equals the bar-code scan resource text.
     */
    private void makeType30(StripCodeResult item) {
        String widgetName = item.getWidgetName();
        trBarCodeOrUserNo.setVisibility(View.VISIBLE);
        tvBarCodeOrUserNo.setText(widgetName + "：");
        // 添加扫描按钮交互
        if (TextUtils.equals(widgetName, textOnTvBarCodeOrUserNo)) {
            btnScanner.setVisibility(View.VISIBLE);
        } else {
            btnScanner.setVisibility(View.GONE);
        }
    }

    private void makeType50(StripCodeResult item) {
        trBillstate.setVisibility(View.VISIBLE);
        tvBillstate.setText(item.getWidgetName() + "：");
    }

    /**
     * Sets only the label. Whether the month row is visible is decided by reactOnType40 and
     * changeBtnYearMonthVisibility.
     */
    private void makeType20(StripCodeResult item) {
        tvYearmonth.setText(item.getWidgetName() + "：");
    }

    private void makeType40(StripCodeResult item) {
        widgetType40.add(item);
    }

    /**
     * With more than two type-40 options, for example three, the month row is shown and the button
     * gets the bill-state placeholder. With two or fewer, the row is hidden and the query-type
     * placeholder is used. isAllValueExist later compares the button text against these same
     * placeholders.
     */
    private void reactOnType40() {
        if (widgetType40.size() > 2) {
            trYearmonth.setVisibility(View.VISIBLE);
            btnBillstateOrQueryType.setText(billstateWarning);
        } else {
            trYearmonth.setVisibility(View.GONE);
            btnBillstateOrQueryType.setText(queryTypeWarning);
        }
    }

    /**
     * Returns true when no snapshot exists yet, or when either current button text differs from
     * it. For example, if the type changes from the saved one while the city stays the same, the
     * institutions are fetched again.
     */
    public boolean isAccessNetNecessary() {
        if (proCityAndConveTypeArray == null || proCityAndConveTypeArray.size() != 2) {
            return true;
        } else {
            boolean result = isNowAndHistorySame(btnProvinceCity.getText().toString(), btnConvenienceType.getText()
                    .toString());
            return result ? false : true;
        }
    }

    private boolean isNowAndHistorySame(String nowProCity, String nowConveType) {
        String oldProCity = proCityAndConveTypeArray.get(0);
        String oldConveType = proCityAndConveTypeArray.get(1);
        boolean isProCityEquals = TextUtils.equals(nowProCity, oldProCity);
        boolean isConveTypeEquals = TextUtils.equals(nowConveType, oldConveType);

        return isProCityEquals && isConveTypeEquals ? true : false;
    }

    /**
     * Checks province-city first, then payment type. The first one still showing its placeholder
     * is shown as the hint, and the method returns false so no request is sent without a city code
     * and type code.
     */
    public boolean isParamsExistBeforGetInstitutionsFromNet() {
        String defaultWarnedString = null;

        String cityEntrenceWarnedString = originalTextOnBtnProvinceCity;
        String convenienceTypeWarnedString = originalTextOnBtnConvenienceType;

        if (TextUtils.equals(btnProvinceCity.getText().toString(), cityEntrenceWarnedString)) {
            defaultWarnedString = cityEntrenceWarnedString;
        } else if (TextUtils.equals(btnConvenienceType.getText().toString(), convenienceTypeWarnedString)) {
            defaultWarnedString = convenienceTypeWarnedString;
        }

        boolean result;
        if (defaultWarnedString != null) {
            ((BaseActivity) parent).showHintDialog(defaultWarnedString);
            result = false;
        } else {
            result = true;
        }

        return result;
    }

    /**
     * The host must implement FragmentListeners. Otherwise the cast failure is rethrown with a
     * message naming the host.
     */
    private void setActivityTitle() {
        try {
            ((FragmentListeners) parent).setTitle(parentActivityTitle);
        } catch (ClassCastException e) {
            throw new ClassCastException(parent.toString() + "must implement FragmentListeners");
        }
    }

    /**
     * Must run before findViews, which looks views up through parent, which is set here.
     * billstateWarning and billStateWarning load the same resource.
     */
    private void initData() {
        parent = getActivity();
        sp = new HqtPreferences();

        yearMonth = new String[2];

        parentActivityTitle = getResources().getString(R.string.convenience_pay_query);

        originalTextOnBtnConvenienceType = getResources().getString(R.string.convenience_pay_type_desc);
        originalTextOnBtnRecipient = getResources().getString(R.string.convenience_recipient_desc);
        originalTextOnBtnProvinceCity = getResources().getString(R.string.convenience_province_desc);

        textOnTvBarCodeOrUserNo = getResources().getString(R.string.convenience_bar_code_scan);

        originalTextOnBtnYearMonth = getResources().getString(R.string.convenience_query_month_desc);

        // 本页用户提醒
        billstateWarning = getResources().getString(R.string.convenience_bill_state_desc);
        queryTypeWarning = getResources().getString(R.string.convenience_bill_type_desc);
        barcodeWarning = getResources().getString(R.string.convenience_barcode_tip_desc);
        userNoWarning = getResources().getString(R.string.convenience_user_no_desc);
        queryNoWarning = getResources().getString(R.string.convenience_query_no_desc);
        billStateWarning = getResources().getString(R.string.convenience_bill_state_desc);
    }

    /**
     * 单个“缴费省市”按钮(有无数据依赖)
     * 
     */
    private boolean isConveniencesEmpty() {
        // Checks the province-city button text, not the list itself. While the placeholder is
        // shown, no city has been picked, so there are no types to offer, and the hint is shown.
        String convenienceSrcText = btnProvinceCity.getText().toString();
        String warningText = null;

        String convenienceDefaultText = originalTextOnBtnProvinceCity;

        if (TextUtils.equals(convenienceSrcText, convenienceDefaultText)) {
            warningText = convenienceDefaultText;
            ((BaseActivity) parent).showHintDialog(warningText);
            return true;
        } else {
            return false;
        }
    }

    /**
     * 所有按钮(无数据依赖）based on resource
     */
    private boolean isAllValueExist() {
        // Returns false after showing a single hint when something is missing, and true otherwise.
        String cityText = btnProvinceCity.getText().toString();
        String convenienceText = btnConvenienceType.getText().toString();
        String companyText = btnRecipient.getText().toString();
        String userNoText = etUserNo.getText().toString();
        String monthText = btnMonth.getText().toString();
        String billTypeText = btnBillstateOrQueryType.getText().toString();

        String warningText = null;

        // 判断items数
        ViewGroup group = (ViewGroup) getActivity().findViewById(R.id.tl_all_table_rows);
        // The number of visible rows in the table depends on which widget rows the institution
        // turned on, and it selects which inputs the switch below checks.
        int childCount = group.getChildCount();
        int shows = 0;
        for (int i = 0; i < childCount; i++) {
            View child = group.getChildAt(i);
            if (child.getVisibility() == View.VISIBLE) {
                shows++;
            }
        }

        // 判断缴费省市、缴费类别、收费单位
        if (TextUtils.equals(cityText, originalTextOnBtnProvinceCity)) {
            warningText = originalTextOnBtnProvinceCity;
        } else if (TextUtils.equals(convenienceText, originalTextOnBtnConvenienceType)) {
            warningText = originalTextOnBtnConvenienceType;
        } else if (TextUtils.equals(companyText, originalTextOnBtnRecipient)) {
            warningText = originalTextOnBtnRecipient;
        }

        // 判断其它item
        switch (shows) {
        // With four visible rows, only an empty user number is checked. With five, the bill-state
        // or query-type choice is checked too. With six, the month is checked as well. Other
        // counts add no checks. Because this switch runs after the picker checks, any warning it
        // sets replaces theirs as the single hint.
        case 4:
            if (TextUtils.isEmpty(userNoText)) {
                warningText = barcodeWarning;
            }
            break;
        case 5:
            if (TextUtils.isEmpty(userNoText)) {
                // Two or fewer type-40 options means query-type mode and asks for a user number.
                // More than two asks for a query number.
                if (widgetType40.size() <= 2) {
                    warningText = userNoWarning;
                } else {
                    warningText = queryNoWarning;
                }
            } else {
                if (widgetType40.size() <= 2 && TextUtils.equals(billTypeText, queryTypeWarning)) {
                    warningText = queryTypeWarning;
                } else if (widgetType40.size() > 2 && TextUtils.equals(billTypeText, billStateWarning)) {
                    warningText = billStateWarning;
                }
            }
            break;
        case 6:
            if (TextUtils.isEmpty(userNoText)) {
                if (widgetType40.size() <= 2) {
                    warningText = userNoWarning;
                } else {
                    warningText = queryNoWarning;
                }
            } else {
                if (widgetType40.size() <= 2 && TextUtils.equals(billTypeText, queryTypeWarning)) {
                    warningText = queryTypeWarning;
                } else if (widgetType40.size() > 2 && TextUtils.equals(billTypeText, billStateWarning)) {
                    warningText = billStateWarning;
                } else if (TextUtils.equals(monthText, originalTextOnBtnYearMonth)) {
                    warningText = originalTextOnBtnYearMonth;
                }
            }
            break;
        }

        boolean valid;
        if (!TextUtils.isEmpty(warningText)) {
            ((BaseActivity) parent).showHintDialog(warningText);
            valid = false;
        } else {
            valid = true;
        }

        return valid;
    }

    /**
     * Captures the button text before the picker opens. If the confirmed province and city differ
     * from it, the type and recipient buttons go back to their placeholders and the rows are
     * cleared, because they belonged to the old city. The city's type list is refreshed in either
     * case.
     */
    public void showProvinceCityPicker(List<? extends SubwheelDataProvider> dataSource) {
        final String beforeClickAction = btnProvinceCity.getText().toString();

        PickerPopupWindow.showDoubleReactionPicker(getActivity(), R.string.convenience_province_desc, dataSource,
                new OnCompletionListener() {
                    public void onCompleted(int... choice) {
                        setTextOnBtnProvinceCity(choice);
                        conveniences = mCity.getConvenience();// 联动缴费类别

                        if (!TextUtils.equals(beforeClickAction, btnProvinceCity.getText().toString())) {
                            // 在点击“省市”确定键后，当省市的选择结果与点击前不相同时，隐藏控件并写入原始值
                            TextView[] beneathViews = { btnConvenienceType, btnRecipient };
                            String[] writeValues = { originalTextOnBtnConvenienceType, originalTextOnBtnRecipient };
                            restoreBeneathViewsToOriginal(beneathViews, writeValues);
                        }

                    }

                });
    }

    /**
     * Opens only after a city is chosen. A changed type resets just the recipient button, since
     * the city stays valid.
     */
    private void showConvenienceTypePicker() {
        if (!isConveniencesEmpty()) {
            final String beforeClickAction = btnConvenienceType.getText().toString();
            PickerPopupWindow.showSinglePicker(getActivity(), R.string.convenience_pay_type_desc, conveniences,
                    new OnCompletionListener() {
                        public void onCompleted(int... choice) {
                            setTextOnBtnConvenienceType(choice);

                            if (!TextUtils.equals(beforeClickAction, mConvenience.toString())) {
                                // 在点击“类别”确定键后，当类别的选择结果与点击前不相同时，隐藏控件并写入原始值
                                TextView[] beneathViews = { btnRecipient };
                                String[] writeValues = { originalTextOnBtnRecipient };
                                restoreBeneathViewsToOriginal(beneathViews, writeValues);
                            }
                        }
                    });
        }
    }

    /**
     * Each confirmed pick, including the same institution as before, runs makeWidgets, which
     * rebuilds the rows and clears earlier input.
     */
    public void showInstitutionByPicker(final ArrayList<InstitutionResult> institutions) {
        final int title = R.string.convenience_recipient_desc;
        final String beforeClickAction = btnRecipient.getText().toString();

        PickerPopupWindow.showSinglePicker(getActivity(), title, institutions, new OnCompletionListener() {
            public void onCompleted(int... choice) {
                if (!TextUtils.equals(beforeClickAction, institutions.get(choice[0]).toString())) {
                    etUserNo.setText(null);
                }
                makeWidgets(institutions, choice);
            }
        });
    }

    /**
     * Runs only after isAllValueExist passes. queryType is the tag set by the option picker and is
     * null after a reset. year and month come from yearMonth. On success the content container is
     * replaced with PaymentSelectionFragment, which receives the result under the key "result".
     * commitAllowingStateLoss lets the swap go through even if the response arrives after state
     * has been saved.
     */
    public void queryBills() {
        if (isAllValueExist()) {
            new BillGroupRequest(getActivity()) {

                protected void doSuccess(BaseBean<BillGroupResult> billGroupResult) {
                    BillGroupResult result = billGroupResult.getData();
                    FragmentTransaction mTransaction = PaymentFragment.this.getFragmentManager().beginTransaction();
                    PaymentSelectionFragment mPaymentSelectionFragment = new PaymentSelectionFragment();
                    Bundle b = new Bundle();
                    b.putSerializable("result", result);
                    mPaymentSelectionFragment.setArguments(b);
                    mTransaction.replace(R.id.convenience_content, mPaymentSelectionFragment);
                    mTransaction.commitAllowingStateLoss();
                }

                protected void doFailed(final BaseBean<BillGroupResult> billGroupResult) {
                    ((BaseActivity) PaymentFragment.this.getActivity()).showHintDialog(billGroupResult.getMsg());
                }
            }.execute(new BasicNameValuePair("tradeAccountNo", sp.getTradeAccountNo()), new BasicNameValuePair("cityCode",
                    mCity.getCityCode()), new BasicNameValuePair("convenienceCode", mConvenience.getConvenienceCode()),

            new BasicNameValuePair("provinceCode", mProvince.getProvinceCode()),

            new BasicNameValuePair("institutionId", myInstitution.getInstitutionId()),

            new BasicNameValuePair("queryNo", etUserNo.getText() == null ? null : etUserNo.getText().toString()),
                    new BasicNameValuePair("queryType", btnBillstateOrQueryType.getTag() == null ? null
                            : btnBillstateOrQueryType.getTag().toString()), new BasicNameValuePair("year", yearMonth[0]),
                    new BasicNameValuePair("month", yearMonth[1]));

        }
    }

    /**
     * Uses the cached province list when possible, and fetches it from the network otherwise.
     */
    private void onBtnProvinceCityClicked() {
        if (isProvinceCityCached()) {
            showProvinceCityPicker(provinces);
        } else {
            getProvinceCityAndShow();
        }
    }

    private void getProvinceCityAndShow() {
        // 获取渠道及省市信息
        new ChannelsRequest(getActivity()) {
            protected void doSuccess(BaseBean<AllProvincesListResult> result) {
                AllProvincesListResult allProvince = result.getData();
                provinces = allProvince.getProvinces();
                showProvinceCityPicker(provinces);
            }

            protected void doFailed(final BaseBean<AllProvincesListResult> result) {
                ((BaseActivity) PaymentFragment.this.getActivity()).showHintDialog(result.getMsg());
            }
        }.execute();
    }

    /**
     * Both conditions must hold: a city has been chosen and the list is loaded.
     */
    private boolean isProvinceCityCached() {
        return !TextUtils.equals(btnProvinceCity.getText().toString(), originalTextOnBtnProvinceCity)
                && provinces != null;
    }

    private void onBtnConvenienceTypeClicked() {
        showConvenienceTypePicker();
    }

    /**
     * Reuses myInstitutons only when the current province-city and type texts match the snapshot
     * from the last fetch.
     */
    public void onBtnRecipientClicked() {
        if (isAccessNetNecessary()) {
            getInstitutionsFromNetAndShow();
        } else {
            showInstitutionByPicker(myInstitutons);
        }

    }

    /**
     * Nothing is sent while province-city or type still shows a placeholder. On success the picker
     * opens and the snapshot is saved for later comparisons.
     */
    private void getInstitutionsFromNetAndShow() {
        if (isParamsExistBeforGetInstitutionsFromNet()) {
            new InstitutionRequest(getActivity()) {
                protected void doSuccess(BaseBean<ArrayList<InstitutionResult>> result) {
                    myInstitutons = result.getData();
                    showInstitutionByPicker(myInstitutons);

                    saveProvinceCityAndConvenienceTypeToHistory();
                }

                protected void doFailed(final BaseBean<ArrayList<InstitutionResult>> result) {
                    ((BaseActivity) PaymentFragment.this.getActivity()).showHintDialog(result.getMsg());
                }
            }.execute(new BasicNameValuePair("tradeAccountNo", sp.getTradeAccountNo()), new BasicNameValuePair("cityCode",
                    mCity.getCityCode()), new BasicNameValuePair("convenienceCode", mConvenience.getConvenienceCode()));
        }
    }

    private void onBtnYearMonthClicked(View v) {
        showYearMonth(v);
    }

    /**
     * The callback splits the formatted year-month at "-" into yearMonth, year first and month
     * second, and shows a localized form on the button. The day wheel is hidden because only a
     * month is picked. The wheel starts at the date read from the button's current text.
     */
    public void showYearMonth(View v) {
        DatePickerWheel dpw = new DatePickerWheel(getActivity(), R.string.choose_birthday, new OnDateChangedListener() {
            public void onDateChanged(final Date choose) {
                yearMonth = FormatUtils.formatYearMonth(choose).split("-");
                btnMonth.setText(FormatUtils.formatYearMonthWithChinese(choose));
            }
        });
        dpw.hideDayWheel();
        // If the current year is Y, the wheel runs from Y - 100 to Y, so this year's bills can be
        // chosen.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        int yearDefaultStart = 100;
        int mid = year;
        int begin = mid - yearDefaultStart;
        int end = mid;
        dpw.setStartYear(begin);
        dpw.setEndYear(end);
        dpw.setCurrentDate(((Button) v).getText().toString());
        dpw.show();
    }

    private void onBtnQueryBillsClicked() {
        queryBills();
    }

    private void onBtnBillstateOrQueryTypeClicked() {
        showBillstateOrQueryTypeByPicker();
    }

    /**
     * The options are the type-40 widgets of the current institution. A pick sets the button's
     * text and tag, then updates the month row.
     */
    private void showBillstateOrQueryTypeByPicker() {
        final int title = R.string.convenience_pay_type_desc;

        PickerPopupWindow.showSinglePicker(getActivity(), title, widgetType40, new OnCompletionListener() {
            public void onCompleted(int... choice) {
                int changeIndex = choice[0];
                myWidgetType = widgetType40.get(changeIndex);
                setTextOnBtnBillstateOrQueryType(myWidgetType);

                changeBtnYearMonthVisibility(changeIndex);
            }
        });
    }

    /**
     * With two or fewer options, the second option (index 1) shows the month row and the first
     * (index 0) hides it. With more options, the row always stays visible.
     */
    private void changeBtnYearMonthVisibility(int changeIndex) {
        // 改变btnYearMonth显示
        if (widgetType40.size() <= 2) {
            if (changeIndex == 1) {
                trYearmonth.setVisibility(View.VISIBLE);
            } else if (changeIndex == 0) {
                trYearmonth.setVisibility(View.GONE);
            }
        } else {
            trYearmonth.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The visible text is the option's display form, while the tag holds its default value, which
     * queryBills sends as queryType.
     */
    private void setTextOnBtnBillstateOrQueryType(StripCodeResult widgetType) {
        btnBillstateOrQueryType.setText(widgetType.toString());
        btnBillstateOrQueryType.setTag(widgetType.getWidgetDefaultValue());
    }

    private void onBtnScannerClicked() {
        showScanner();
    }

    /**
     * The scan result returns through onActivityResult under PAYMENT_FRAGMENT_REQ_CODE.
     */
    private void showScanner() {
        Intent intent = new Intent(getActivity(), CaptureActivity.class);
        startActivityForResult(intent, PAYMENT_FRAGMENT_REQ_CODE);
    }

    /**
     * The scanned text is the user number.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PAYMENT_FRAGMENT_REQ_CODE && resultCode == Activity.RESULT_OK) {
            etUserNo.setText(data.getStringExtra(CaptureActivity.RESULT));
        }
    }

    /**
     * All seven buttons share onClick, which dispatches on view id.
     */
    private void setViewsListener() {
        btnConvenienceType.setOnClickListener(this);
        btnProvinceCity.setOnClickListener(this);
        btnRecipient.setOnClickListener(this);
        btnMonth.setOnClickListener(this);
        btnBillstateOrQueryType.setOnClickListener(this);
        btnBottomQuery.setOnClickListener(this);
        btnScanner.setOnClickListener(this);
    }

    /**
     * Looks views up through the host activity, so it works only once this fragment's layout is in
     * the activity's view hierarchy, as it is by onActivityCreated.
     */
    private void findViews() {
        btnConvenienceType = (Button) parent.findViewById(R.id.btn_convenience_type);

        btnProvinceCity = (Button) parent.findViewById(R.id.btn_provincity);

        btnRecipient = (Button) parent.findViewById(R.id.btn_recipient);

        btnMonth = (Button) parent.findViewById(R.id.btn_yearmonth);

        etUserNo = (EditText) parent.findViewById(R.id.et_barcode);

        tvWarmTip = (TextView) parent.findViewById(R.id.tv_warm_tip_content);

        tvBarCodeOrUserNo = (TextView) parent.findViewById(R.id.tv_barcode);
        trBillstate = (TableRow) parent.findViewById(R.id.tr_bill_state_or_query_type);
        trYearmonth = (TableRow) parent.findViewById(R.id.tr_yearmonth);
        tvYearmonth = (TextView) parent.findViewById(R.id.tv_yearmonth);
        trBarCodeOrUserNo = (TableRow) parent.findViewById(R.id.tr_barcode);
        btnBillstateOrQueryType = (Button) parent.findViewById(R.id.btn_bill_state_or_query_type);
        tvBillstate = (TextView) parent.findViewById(R.id.tv_bill_state_or_query_type);
        btnBottomQuery = (Button) parent.findViewById(R.id.btn_next_query);

        btnScanner = (Button) parent.findViewById(R.id.btn_scan);
    }

    /*
     * ----------------------------------------------- -- implement -----------------------------------------------
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        View v = inflater.inflate(R.layout.convenience_payment_query, container, false);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // initData sets parent before findViews uses it, and views must be found before listeners
        // are set. The defaults request runs last because its callbacks write into the buttons.
        initData();
        findViews();
        setViewsListener();
        setActivityTitle();
        displayDefaultValuesAtFirstComing();
    }

    @Override
    public void onClick(View v) {
        // The click is ignored when the host reports subclassClickToFast as true. The host must be
        // a ConveniencePayActivity, or the cast throws.
        if (!((ConveniencePayActivity) getActivity()).subclassClickToFast()) {
            switch (v.getId()) {
            case R.id.btn_provincity:
                onBtnProvinceCityClicked();
                break;
            case R.id.btn_convenience_type:
                onBtnConvenienceTypeClicked();
                break;
            case R.id.btn_recipient:
                onBtnRecipientClicked();
                break;
            case R.id.btn_scan:
                onBtnScannerClicked();
                break;
            case R.id.btn_bill_state_or_query_type:
                onBtnBillstateOrQueryTypeClicked();
                break;
            case R.id.btn_yearmonth:
                onBtnYearMonthClicked(v);
                break;
            case R.id.btn_next_query:
                onBtnQueryBillsClicked();
                break;
            }
        }
    }

}
