/*
 * Lists the account's trade requests ten per page and also offers a shake-triggered income
 * comparison. setupView builds the list and its adapter, addListener wires the callbacks, and
 * onResume registers the accelerometer and calls load when nothing is listed yet. load sends the
 * account number and pageIndex; its success callback passes the page to refreshView, which clears
 * the lists on page 1 and otherwise appends, then rebuilds datas from listBean. onRefresh resets
 * pageIndex to 1 and onLoadMore advances it, so pageIndex, pageTotal, listBean and datas are state
 * shared by these calls. A shake or a tap on vf_shake runs shakeSuccess, whose income request
 * opens ShakeActivity.
 */
package com.renvinix.hqt.query;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.renvinix.hqt.common.BaseActivity;
import com.renvinix.hqt.common.bean.BaseBean;
import com.renvinix.hqt.common.util.AdapterUtil;
import com.renvinix.hqt.common.util.AmcTools;
import com.renvinix.hqt.common.util.FormatUtils;
import com.renvinix.hqt.common.view.listview.MagusAdapter;
import com.renvinix.hqt.common.view.xlist.XListView;
import com.renvinix.hqt.query.bean.IncomeBean;
import com.renvinix.hqt.query.bean.TradeRequestBean;
import com.renvinix.hqt.query.bean.TradeRequestPageBean;
import com.renvinix.hqt.query.request.IncomeCompareRequest;
import com.renvinix.hqt.query.request.QueryTradeRequest;
import com.renvinix.mfbh.amcActivity.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class QueryTradeActivity extends BaseActivity implements SensorEventListener, XListView.IXListViewListener, XListView.OnUpdateHeadView {
    private static final String PAGE_INDEX = "pageIndex";
    private static final int PAGE_SIZE = 10;
    private TextView textViewBalance, textViewProfit;
    private XListView autoLoadListView;
    private MagusAdapter adapter;
    /**
     * Request parameters reused by every load call; each call overwrites the same four keys, so
     * between pages only the pageIndex entry differs.
     */
    private HashMap<String, Object> map = new HashMap<String, Object>();
    private int pageIndex = 1;
    /**
     * Page count from the last response; it starts at 2 so onLoadMore can ask for page 2 before
     * any total is known, and refreshView replaces it.
     */
    private int pageTotal = 2;
    /**
     * Row maps shown by the adapter, rebuilt from listBean after each page; its size decides
     * whether load shows a dialog and whether onResume loads at all.
     */
    private List<HashMap<String, Object>> datas;
    /**
     * Every trade bean loaded so far, in page order; item clicks index into this list.
     */
    private List<TradeRequestBean> listBean;

    private SensorManager mSensorManager;
    private Vibrator vibrator;
    private SoundPool soundPool;
    private int soundId;
    /**
     * Time of the last accepted shake in milliseconds; it is 0 at start, so the first strong
     * enough shake is always accepted.
     */
    private long lastShakeTime;
    private TextView tvOnPassageInfo;

    private void addListener() {
        autoLoadListView.setXListViewListener(this);
        autoLoadListView.setmOnUpdateHeadView(this);
        findViewById(R.id.vf_shake).setOnClickListener(this);
        autoLoadListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list reports positions one above listBean indexes, so position 1 opens the
                // first bean.
                position = position - 1;
                TradeRequestBean requestBean = listBean.get(position);
                Bundle bundle = new Bundle();
                bundle.putSerializable(TradeRequestBean.TRADE_REQUEST_BEAN, requestBean);
                Intent intent = new Intent(QueryTradeActivity.this, QueryTradeDetailActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    private void getIncome() {
        @SuppressWarnings("unchecked")
        IncomeCompareRequest incomeCompareRequest = new IncomeCompareRequest(QueryTradeActivity.this) {
            @Override
            protected void doFailed(BaseBean<IncomeBean> response) {
                showHintDialog(response.getMsg());
            }

            @Override
            protected void doSuccess(BaseBean<IncomeBean> response) {
                Intent intent = new Intent(QueryTradeActivity.this, ShakeActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("IncomeBean", response.getData());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        };
        // Only the trade account number is sent; on failure the server message is shown and no
        // screen opens.
        incomeCompareRequest.execute(new BasicNameValuePair("tradeAccountNo", sp.getTradeAccountNo()));
    }

    private void load() {
        map.put("tradeAccountNo", sp.getTradeAccountNo());
        map.put("pageSize", PAGE_SIZE);
        map.put(PAGE_INDEX, pageIndex);
        map.put("interval", "3");
        QueryTradeRequest queryTradeRequest = new QueryTradeRequest(QueryTradeActivity.this) {
            @Override
            protected void doFailed(BaseBean<TradeRequestPageBean> response) {
                // A failure can come from either a pull-to-refresh or a load-more, so both
                // indicators are stopped. A failed later page is asked for again on the next
                // load-more.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                autoLoadListView.stopRefresh();
                autoLoadListView.stopLoadMore();
                showHintDialog(response.getMsg());
            }

            @Override
            protected void doSuccess(BaseBean<TradeRequestPageBean> response) {
                TradeRequestPageBean bean = response.getData();
                // Load-more stays enabled only while pages remain, counted from recordCount as
                // onLoadMore counts them. For example, pageIndex 3 of 3 pages turns it off.
                autoLoadListView.setPullLoadEnable(pageIndex < bean.getTotalPageCount());
                refreshView(bean);
            }
        };
        // A dialog appears only while nothing is listed yet; refreshes and later pages rely on the
        // list's own indicators instead.
        queryTradeRequest.setShowDialog(datas.size() == 0);
        queryTradeRequest.execute(AmcTools.getParamsByMap(map));
    }

    private void refreshView(TradeRequestPageBean bean) {
        pageTotal = Integer.valueOf(bean.getTotalPageCount());
        // Page 1 means a first load or a refresh, so earlier rows are dropped before this page is
        // added.
        if (pageIndex == 1) {
            autoLoadListView.setRefreshTime(FormatUtils.formatDateTime(new Date()));
            autoLoadListView.stopRefresh();
            listBean.clear();
            datas.clear();

            // 显示付款在途
            if (bean.haveOnPassage()) {
                // Builds an HTML message with the in-transit count and amount in red, then parses
                // it into styled text for the banner; onUpdte later hides or restores this banner.
                String message = "您有<font color='red'>" + bean.getOnPassageCount() + "</font>笔，共<font color='red'>"
                                + bean.getOnPassageAmount() + "</font>元付款操作成功，资金将在下一个工作日到账。";
                Spanned spanned = Html.fromHtml(message);
                SpannableStringBuilder style = new SpannableStringBuilder(spanned);
                tvOnPassageInfo.setVisibility(View.VISIBLE);
                tvOnPassageInfo.setText(style);
            }
        } else {
            autoLoadListView.stopLoadMore();
        }

        listBean.addAll(bean.getList());
        // datas becomes a new list holding every bean so far, e.g. 20 rows after two pages of 10,
        // and the adapter is handed that new list.
        datas = AdapterUtil.beanListToListmap(listBean);
        adapter.refresh(datas);
        // The totals come from the latest page and overwrite the earlier values.
        textViewBalance.setText(bean.getTotalBalance());
        textViewProfit.setText(bean.getTotalProfit());
    }

    private void setupView() {
        setTitleText(R.string.transaction_query);

        setLeftButtonHome();
        tvOnPassageInfo = (TextView) findViewById(R.id.tv_on_passage_info);
        // 传感器管理器
        mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        soundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
        soundId = soundPool.load(this, R.raw.shake, 0);
        autoLoadListView = (XListView) findViewById(R.id.list_transaction);
        // Both pull gestures start off; doSuccess turns load-more on once a response shows more
        // pages remain.
        autoLoadListView.setPullLoadEnable(false);
        autoLoadListView.setPullRefreshEnable(false);
        textViewBalance = (TextView) findViewById(R.id.tv_balance);
        textViewProfit = (TextView) findViewById(R.id.tv_interest);
        listBean = new ArrayList<TradeRequestBean>();
        datas = new ArrayList<HashMap<String, Object>>();
        // Map keys and view ids pair by position, so both arrays must keep the same order and
        // length.
        String[] from = new String[] { "businessName", "businessDate", "capitalChannelName", "applicationAmount", "taConfirmStateName" };
        int[] to = new int[] { R.id.tv_bussiness_name, R.id.tv_business_day, R.id.tv_channel, R.id.tv_apply_amount, R.id.tv_confirm_state };
        adapter = new MagusAdapter(this, datas, R.layout.query_transaction_item, from, to);
        autoLoadListView.setAdapter(adapter);
    }

    private void shakeSuccess() {
        // Vibrates for 200 ms and plays the loaded sound once at full volume on both channels,
        // then requests the income comparison.
        vibrator.vibrate(200L);
        soundPool.play(soundId, 1, 1, 0, 0, 1);
        getIncome();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onClick(final View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.vf_shake:
                shakeSuccess();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSubContentView(R.layout.query_transaction);
        setupView();
        addListener();
    }

    @Override
    public void onLoadMore() {
        pageIndex++;
        // pageIndex is advanced before the check; if it passes pageTotal no request is sent, e.g.
        // with pageTotal 3, pageIndex 3 becomes 4 and nothing loads.
        if (pageIndex <= pageTotal) {
            load();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 注销加速传感器监听
        mSensorManager.unregisterListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        soundPool.release();
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        load();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause limits shake detection to the time this
        // screen is in front.
        mSensorManager.registerListener(this, mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
        // Loads only while nothing is listed, so coming back from the detail screen keeps the
        // current rows and page.
        if (datas == null || datas.size() == 0) {
            load();
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() != Sensor.TYPE_ACCELEROMETER) {
            return;
        }

        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        // 型号含 "9300" 的设备使用较低的摇晃阈值
        int shakeThreshold = Build.MODEL.contains("9300") ? 14 : 16;
        // An axis counts only at or above the threshold in m/s²; gravity alone is about 9.8, so a
        // phone at rest stays under it on every axis.
        if (Math.abs(x) < shakeThreshold && Math.abs(y) < shakeThreshold && Math.abs(z) < shakeThreshold)
            return;

        // Shakes within 2000 ms of the last accepted one are dropped, e.g. shakes at 5000 ms and
        // 6500 ms trigger only once.
        if (System.currentTimeMillis() - lastShakeTime >= 2000) {
            lastShakeTime = System.currentTimeMillis();
            shakeSuccess();
        }
    }

    @Override
    public void onUpdte(float offs) {
        // An offset below -30 hides the in-transit banner, e.g. -31 hides it and -30 does nothing;
        // a positive offset restores it only at the top of the list and only if refreshView has
        // set text.
        if (offs < 0 && Math.abs(offs) > 30) {
            tvOnPassageInfo.setVisibility(View.GONE);
        } else if (offs > 0) {
            if (autoLoadListView.getFirstVisiblePosition() == 0) {
                if (!TextUtils.isEmpty(tvOnPassageInfo.getText())) {
                    tvOnPassageInfo.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
