/*
 * Shows one month's income comparison as two animated bars, fund income against deposit income,
 * from an IncomeBean passed in the Intent under "IncomeBean". setupView reads the bean, sets the
 * title and both amount labels, and starts the same bar animation on each image. addListeners then
 * hooks the close button and an end listener on the first animation that makes both amount labels
 * visible. setupView must run before addListeners, because addListeners uses the animation field
 * that setupView assigns.
 */
package com.renvinix.hqt.query;

import android.app.Activity;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvinix.hqt.query.bean.IncomeBean;
import com.renvinix.mfbh.amcActivity.R;

public class ShakeActivity extends Activity {

    private ImageView ivFundProfitColumnar, ivBankProfitColumnar;
    /**
     * Animation of the fund bar; only this instance carries the listener, so its end reveals both
     * labels.
     */
    private Animation animation;
    private IncomeBean bean;
    private TextView tvFundProfitColumnar, tvBankProfitColumnar, tvTitle;

    private void addListeners() {
        findViewById(R.id.iv_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                tvFundProfitColumnar.setVisibility(View.VISIBLE);
                tvBankProfitColumnar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        });
    }

    /**
     * Inserts income before the last character of the string resource and enlarges only the
     * inserted part; for a 5-character resource and income "12.3", income goes in at index 4, the
     * text is 9 long and the span covers 4 to 8.
     */
    private SpannableStringBuilder getSpanText(int resText, String income) {
        SpannableStringBuilder style = new SpannableStringBuilder();
        style.append(getString(resText));
        style.insert(style.length() - 1, income);
        RelativeSizeSpan span = new RelativeSizeSpan(1.2f); // 设置字号为原来的1.2倍
        style.setSpan(span, style.length() - income.length() - 1, style.length() - 1, 0);
        return style;
    }

    private void setupView() {
        bean = (IncomeBean) getIntent().getSerializableExtra("IncomeBean");
        ivFundProfitColumnar = (ImageView) findViewById(R.id.iv_fund_profit_columnar);
        ivBankProfitColumnar = (ImageView) findViewById(R.id.iv_bank_profit_columnar);
        tvFundProfitColumnar = (TextView) findViewById(R.id.tv_fund_profit_columnar);
        tvBankProfitColumnar = (TextView) findViewById(R.id.tv_bank_profit_columnar);
        tvTitle = (TextView) findViewById(R.id.tv_shake_title);
        tvTitle.setText(bean.getYearMonth());
        String fund_profit = bean.getHqtIncome();
        tvFundProfitColumnar.setText(getString(R.string.rmb_format, fund_profit));
        String bank_profit = bean.getDepositIncome();
        tvBankProfitColumnar.setText(getString(R.string.rmb_format, bank_profit));
        animation = AnimationUtils.loadAnimation(ShakeActivity.this, R.anim.fund_profit_columnar);
        ivFundProfitColumnar.startAnimation(animation);
        // A second instance is loaded so each bar runs its own animation object.
        Animation animation2 = AnimationUtils.loadAnimation(ShakeActivity.this, R.anim.fund_profit_columnar);
        ivBankProfitColumnar.startAnimation(animation2);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shark);
        setupView();
        addListeners();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
}
