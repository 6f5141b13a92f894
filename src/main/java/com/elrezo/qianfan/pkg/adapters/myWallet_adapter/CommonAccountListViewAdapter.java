/*
 * Binds wallet ledger rows for one of three account kinds. The kind is fixed at construction by
 * the type string, which is matched against the public WALLET_* constants. onUpdate fills the
 * title and time directly. It then calls initUIData, which picks the balance label and number
 * format for that kind and passes the amount to setTV_Amount. setTV_Amount signs and colours the
 * amount by the row's own income flag.
 */
package com.elrezo.qianfan.pkg.adapters.myWallet_adapter;

import android.content.Context;
import android.widget.TextView;

import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonAdapter;
import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.models.mywallet.CommontAccountModels;
import com.elrezo.qianfan.pkg.utils.Utils;

import java.util.List;

public class CommonAccountListViewAdapter extends CommonAdapter<CommontAccountModels.DataEntity.ListEntity> {

    /**
     * Label prefixes for the remaining-balance text, and the signs placed before each row's
     * amount.
     */
    private final String YUEE = "余额：";
    private final String JIFEN = "积分：";
    private final String BEAN = "千番豆：";
    private final String JIAN = "-";
    private final String JIA = "+";

    private TextView tv_shenyu;
    private TextView tv_amount;

    /**
     * Account kind for every row. The switch compares it by value, so it must equal one of the
     * WALLET_* strings.
     */
    private String type = "";
    public static final String WALLET_BALANCE = "wallet_balance";
    public static final String WALLET_INTEGRAL = "wallet_integral";
    public static final String WALLET_BEAN = "wallet_bean";

    public CommonAccountListViewAdapter(Context context, List<CommontAccountModels.DataEntity.ListEntity> data, String type) {
        super(context, R.layout.item_mywallent_list, data);
        this.type = type;
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, CommontAccountModels.DataEntity.ListEntity item, int position) {
        tv_shenyu = helper.retrieveView(R.id.mw_balance_balance);
        tv_amount = helper.retrieveView(R.id.mw_shouzhi_balance);
        helper.setText(R.id.mw_name_balance, item.getTitle());
        helper.setText(R.id.mw_time_balance, item.getAddtime());

        initUIData(tv_shenyu, tv_amount, item);
    }

    private void initUIData(TextView tv_shenyu, TextView tv_amount, CommontAccountModels.DataEntity.ListEntity item) {
        // Only the balance kind formats the remaining amount with getDecimal2, and it shows the
        // change as received. Beans and points show the balance as received and pass the change
        // through getDecimal0. A null or unmatched type sets neither view.
        if (type != null) {
            switch (type) {
                case WALLET_BALANCE:
                    tv_shenyu.setText(Utils.stringAppend(YUEE, Utils.getDecimal2(item.getYe_amount())));
                    setTV_Amount(tv_amount, item.getAmount(), item.getType());
                    break;
                case WALLET_BEAN:
                    tv_shenyu.setText(Utils.stringAppend(BEAN, item.getYe_amount()));
                    setTV_Amount(tv_amount, Utils.getDecimal0(item.getAmount()), item.getType());
                    break;
                case WALLET_INTEGRAL:
                    tv_shenyu.setText(Utils.stringAppend(JIFEN, item.getYe_amount()));
                    setTV_Amount(tv_amount, Utils.getDecimal0(item.getAmount()), item.getType());
                    break;
            }
        }
    }

    /**
     * A row type of "1" gives a plus sign in btn_color. Any other value gives a minus sign in
     * titlebar_color, so an amount of "25" with type "2" shows "-25". The row type must be
     * non-null, since equals is called on it.
     */
    private void setTV_Amount(TextView tv_amount, String amount, String type) {
        if (type.equals("1")) {
            tv_amount.setText(Utils.stringAppend(JIA, amount));
            tv_amount.setTextColor(context.getResources().getColor(R.color.btn_color));
        } else {
            tv_amount.setText(Utils.stringAppend(JIAN, amount));
            tv_amount.setTextColor(context.getResources().getColor(R.color.titlebar_color));
        }
    }
}
