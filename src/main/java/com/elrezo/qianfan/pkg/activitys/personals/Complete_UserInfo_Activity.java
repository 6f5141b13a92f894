/*
 * Lets the user fill in profile fields and a province, city and district address, then sends them
 * with updatePlayerInformation under userinfo's id. The address is picked in a popup whose list
 * two listeners drive. Item clicks move down a level and label a tab in rg_biaoqian. Tab changes
 * reload the list for that tab's level. The current province and city keys are kept in ShareUtils
 * under "fatherID" and "newstr". Confirming the popup copies the visible tab labels into list, and
 * the save button sends them as up to three address fields, padding the rest with empty strings.
 */
package com.elrezo.qianfan.pkg.activitys.personals;

import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.activitys.BascActivity;
import com.elrezo.qianfan.pkg.adapters.personal_adapter.Complete_Adapter;
import com.elrezo.qianfan.pkg.customs.SelectPicPopupWindow;
import com.elrezo.qianfan.pkg.models.AreaDbModel;
import com.elrezo.qianfan.pkg.models.infoModel.InfoModel;
import com.elrezo.qianfan.pkg.models.infoModel.ResultCode;
import com.elrezo.qianfan.pkg.utils.CityHellperUtil;
import com.tt.runnerlib.https.HttpListener;
import com.tt.runnerlib.https.HttpResult;
import com.tt.runnerlib.https.HttpTask;
import com.tt.runnerlib.utils.ShareUtils;
import com.tt.runnerlib.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class Complete_UserInfo_Activity extends BascActivity {


    private TextView title;
    /**
     * Address names chosen in the popup, in tab order; rebuilt only when the popup's confirm
     * button is pressed, and that listener reads just the first three tabs, so it never holds more
     * than three entries.
     */
    private List<String> list;
    private EditText et_username, detail_address;
    private TextView et_nickname;
    private RadioButton cb_man, cb_nv;
    private EditText tv_shenfen, et_email;
    private Button btn_login;
    private TextView tv_register;
    private LinearLayout ll_address, ll_back;
    private SelectPicPopupWindow picPopupWindow;
    private TextView tv_address;
    private ListView mListView;
    /**
     * Backing list for the popup's ListView; each level change clears and refills this same list
     * in place, then wraps it in a new Complete_Adapter.
     */
    private List<AreaDbModel> strData;
    private Complete_Adapter adapter;
    /**
     * All provinces, read in initData; used to reset the list to the top level and, in
     * onItemClick, to tell a province row from others through List.contains.
     */
    private List<AreaDbModel> province;
    /**
     * Province, city and district tabs inside the popup; assigned only in setData, so it is null
     * until the address row has been tapped once.
     */
    private RadioGroup rg_biaoqian;


    @Override
    public int initLayoutTitle() {
        return R.layout.layout_header_define;
    }

    @Override
    public int initLayout() {
        CityHellperUtil.copyDataBase(2, this);
        strData = new ArrayList<AreaDbModel>();
        return R.layout.activity_complete__user_info_;
    }

    @Override
    public void initUI() {
        list = new ArrayList<String>();
        title = (TextView) getViewById(R.id.title);
        ll_address = (LinearLayout) getViewById(R.id.ll_address);
        tv_address = (TextView) getViewById(R.id.tv_address);
        tv_register = (TextView) getViewById(R.id.tv_register);
        ll_back = (LinearLayout) getViewById(R.id.ll_back);
        tv_register.setText("跳过");
        title.setText("完善资料");
        btn_login = (Button) getViewById(R.id.btn_login);
        et_username = (EditText) getViewById(R.id.et_username);
        et_nickname = (TextView) getViewById(R.id.et_nickname);
        cb_man = (RadioButton) getViewById(R.id.cb_man);
        cb_nv = (RadioButton) getViewById(R.id.cb_nv);
        tv_shenfen = (EditText) getViewById(R.id.tv_shenfen);
        et_email = (EditText) getViewById(R.id.et_email);
        detail_address = (EditText) getViewById(R.id.detail_address);
        list = new ArrayList<String>();
    }

    @Override
    protected void setListener() {
        ll_address.setOnClickListener(this);
        tv_register.setOnClickListener(this);
        ll_back.setOnClickListener(this);
        btn_login.setOnClickListener(this);
    }

    @Override
    public void initData() {
        province = CityHellperUtil.readDataBaseFromSDCard(this, "province", "province");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_address:
                setData();
                break;
            case R.id.btn_login:
                // Username and nickname are the only checked fields; a blank one shows a toast and
                // returns without sending anything.
                if (TextUtils.isEmpty(et_username.getText().toString())) {
                    ToastUtil.showToast(this, "用户名不能为空哦~");
                    return;
                }
                if (TextUtils.isEmpty(et_nickname.getText().toString())) {
                    ToastUtil.showToast(this, "昵称不能为空哦~");
                    return;
                }
                // Stays null when neither gender button is checked, and is sent as null.
                String sex = null;
                if (cb_man.isChecked()) {
                    sex = cb_man.getText().toString();
                } else if (cb_nv.isChecked()) {
                    sex = cb_nv.getText().toString();
                }

                // Levels the user did not reach are sent as empty strings, so a two-name pick
                // sends "" as the third address field; a list with nothing confirmed sends all
                // three empty.
                if (list.size() == 0) {
                    apiDatas.updatePlayerInformation(userinfo.getUserId(), et_username.getText().toString(), et_nickname.getText().toString(), sex, tv_shenfen.getText().toString(), et_email.getText().toString(), "", "", "", detail_address.getText().toString(), httpListener);
                    return;
                }
                switch (list.size()) {
                    case 1:
                        apiDatas.updatePlayerInformation(userinfo.getUserId(), et_username.getText().toString(), et_nickname.getText().toString(), sex, tv_shenfen.getText().toString(), et_email.getText().toString(), list.get(0).toString(), "", "", detail_address.getText().toString(), httpListener);
                        break;
                    case 2:
                        apiDatas.updatePlayerInformation(userinfo.getUserId(), et_username.getText().toString(), et_nickname.getText().toString(), sex, tv_shenfen.getText().toString(), et_email.getText().toString(), list.get(0).toString(), list.get(1).toString(), "", detail_address.getText().toString(), httpListener);
                        break;
                    case 3:
                        apiDatas.updatePlayerInformation(userinfo.getUserId(), et_username.getText().toString(), et_nickname.getText().toString(), sex, tv_shenfen.getText().toString(), et_email.getText().toString(), list.get(0).toString(), list.get(1).toString(), list.get(2).toString(), detail_address.getText().toString(), httpListener);
                        break;
                }
                break;
            // The header's right-hand text, relabelled to skip in initUI, opens Login_Activity and
            // closes this screen without saving.
            case R.id.tv_register:
                IntentActivity(Login_Activity.class, null);
                finish();
                break;
        }
    }

    private void setData() {
        // Created once per popup and appended to by the confirm listener, so tv_address shows the
        // visible tab names each followed by a space, e.g. "A B C " for three tabs.
        final StringBuffer sb = new StringBuffer();

        picPopupWindow = new SelectPicPopupWindow(this, new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                // Takes tabs 0 to 2 in order and keeps only visible ones, so a level not reached,
                // or the city tab hidden for a municipality, is skipped and the remaining names
                // keep their level order.
                list.clear();
                for (int i = 0; i < 3; i++) {
                    RadioButton but = (RadioButton) rg_biaoqian.getChildAt(i);
                    if (but.getVisibility() == View.VISIBLE) {
                        String str = but.getText().toString();
                        list.add(str);
                        sb.append(str + " ");
                    }
                    tv_address.setText(sb.toString());
                    picPopupWindow.dismiss();
                }
            }
        });
        picPopupWindow.showAtLocation(ll_address, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        View view = picPopupWindow.getmMenuView();
        mListView = (ListView) view.findViewById(R.id.lv_listView);
        // Each opening starts from the province list, whatever level the last popup ended on.
        strData.clear();
        strData.addAll(province);
        adapter = new Complete_Adapter(Complete_UserInfo_Activity.this, strData);
        mListView.setAdapter(adapter);

        rg_biaoqian = (RadioGroup) view.findViewById(R.id.rg_biaoqian);
        // The last tab is checked before the change listener is attached, so this first check does
        // not trigger a reload.
        RadioButton child = (RadioButton) rg_biaoqian.getChildAt(rg_biaoqian.getChildCount() - 1);
        child.setChecked(true);
        rg_biaoqian.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                Log.i("cy", "点击了" + checkedId);
                // Scans for the checked child because its position, not checkedId, picks the level
                // to load.
                int childCount = rg_biaoqian.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    RadioButton child = (RadioButton) rg_biaoqian.getChildAt(i);
                    if (child.isChecked()) {
                        String text = child.getText().toString();
                        if (text.equals("北京市") || text.equals("重庆市") || text.equals("天津市") || text.equals("上海市")) {
                            //直辖市少一级：第二项回到省列表，第三项显示市列表
                            if (i == 1) {
                                String newstr = (String) ShareUtils.getParam(Complete_UserInfo_Activity.this, "newstr", "");
                                ShareUtils.clear(Complete_UserInfo_Activity.this, newstr);
                                strData.clear();
                                strData.addAll(province);
                            } else if (i == 2) {
                                String fatherID = (String) ShareUtils.getParam(Complete_UserInfo_Activity.this, "fatherID", "");
                                List<AreaDbModel> city = CityHellperUtil.readChild(Complete_UserInfo_Activity.this, fatherID, "city");
                                strData.clear();
                                strData.addAll(city);
                            } else {
                                // Tab 0 holding a municipality name leaves the list as it is and
                                // skips the adapter reset.
                                return;
                            }

                        } else {
                            // Regular path: tab 0 loads provinces, tab 1 the cities keyed by the
                            // stored "fatherID", tab 2 the districts keyed by the stored "newstr".
                            if (i == 1) {
                                String fatherID = (String) ShareUtils.getParam(Complete_UserInfo_Activity.this, "fatherID", "");
                                List<AreaDbModel> city = CityHellperUtil.readChild(Complete_UserInfo_Activity.this, fatherID, "city");
                                strData.clear();
                                strData.addAll(city);
                            } else if (i == 2) {
                                String newstr = (String) ShareUtils.getParam(Complete_UserInfo_Activity.this, "newstr", "");
                                List<AreaDbModel> area = CityHellperUtil.readChild(Complete_UserInfo_Activity.this, newstr, "area");
                                strData.clear();
                                strData.addAll(area);
                            } else if (i == 0) {
                                strData.clear();
                                strData.addAll(province);
                            }
                        }
                        // Any branch that reloaded strData ends here, rebinding the ListView to a
                        // fresh adapter over it.
                        adapter = new Complete_Adapter(Complete_UserInfo_Activity.this, strData);
                        mListView.setAdapter(adapter);

                    }
                }
            }
        });

        /**
         * 处理每一个列表的数据内容
         */
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // An item of the area list is final. Otherwise the suffix of the name decides the
                // level. A name ending in 市, 州 or 盟, or with 地
                // second from last, is a city: it fills tab 1 and the list switches to its areas.
                // A name ending in 区 or 县 is final unless it is a province. Any other name is a
                // province and the list switches to its cities.
                String fatherID = strData.get(position).getFatherID();
                String cityname = strData.get(position).getName();
                // True when the list shows districts of the stored city, because district rows
                // carry that city's key as their fatherID; such a row is always treated as the
                // last level.
                boolean isArea = ShareUtils.getParam(Complete_UserInfo_Activity.this, "newstr", "").equals(fatherID);
                boolean isProvince = province.contains(strData.get(position));
                // When the last character is not 市, 州 or 盟, the 地 test reads index length - 2, so
                // names here need at least two characters.
                if (!isArea && (String.valueOf(cityname.charAt(cityname.length() - 1)).equals("市") || String.valueOf(cityname.charAt(cityname.length() - 1)).equals("州") || String.valueOf(cityname.charAt(cityname.length() - 1)).equals("盟") || String.valueOf(cityname.charAt(cityname.length() - 2)).equals("地"))) {

                    RadioButton child1 = (RadioButton) rg_biaoqian.getChildAt(1);
                    child1.setVisibility(View.VISIBLE);
                    child1.setText(cityname);
                    // setChecked fires the tab listener at once, and setText comes first so the
                    // listener sees the new name; the listener loads the stored province's cities,
                    // or the provinces for a municipality name, and the lines below then replace
                    // that with this city's districts.
                    child1.setChecked(true);
                    // A city's districts are keyed by its own code. A municipality picked as a
                    // province has none: its key is its code's first three characters + "100",
                    // so "110000" (北京市) gives "110100".
                    String newstr = strData.get(position).getId();
                    if (newstr == null) {
                        String prefix = fatherID.substring(0, 3);
                        newstr = prefix + "100";
                    }
                    // Saved for later tab 2 reloads and for the isArea test on the next click.
                    ShareUtils.setParam(Complete_UserInfo_Activity.this, "newstr", newstr);
                    List<AreaDbModel> area = CityHellperUtil.readChild(Complete_UserInfo_Activity.this, newstr, "area");
                    strData.clear();
                    strData.addAll(area);
                } else {
                    if (isArea || (!isProvince && (String.valueOf(cityname.charAt(cityname.length() - 1)).equals("区") || String.valueOf(cityname.charAt(cityname.length() - 1)).equals("县")))) {
                        // The tab listener fired by setChecked loads the districts of the stored
                        // city; the return then skips the adapter reset below.
                        RadioButton child2 = (RadioButton) rg_biaoqian.getChildAt(2);
                        child2.setChecked(true);
                        child2.setVisibility(View.VISIBLE);
                        child2.setText(cityname);
                        return;
                    }
                    RadioButton bask = (RadioButton) rg_biaoqian.getChildAt(1);
                    RadioButton child = (RadioButton) rg_biaoqian.getChildAt(0);
                    String cityname1 = bask.getText().toString();
                    // When tab 1 holds a municipality, the clicked row fills tab 0 and tab 1 is
                    // hidden; no tab is checked and "fatherID" is not updated on this path.
                    if ("北京市".equals(cityname1) || "上海市".equals(cityname1) || "重庆市".equals(cityname1) | "天津市".equals(cityname1)) {
                        child.setVisibility(View.VISIBLE);
                        child.setText(cityname);
                        bask.setVisibility(View.GONE);
                    } else {
                        RadioButton youce = (RadioButton) rg_biaoqian.getChildAt(0);
                        // Checking tab 0 fires the listener, which loads the provinces; the city
                        // read after this branch then replaces them.
                        youce.setChecked(true);
                        // Stored so a later click on tab 1 can reload this same city list.
                        ShareUtils.setParam(Complete_UserInfo_Activity.this, "fatherID", fatherID);
                        youce.setVisibility(View.VISIBLE);
                        youce.setText(cityname);
                    }
                    // Cities are read with the clicked row's own fatherID as key, the value just
                    // stored under "fatherID" on the regular path.
                    List<AreaDbModel> city = CityHellperUtil.readChild(Complete_UserInfo_Activity.this, fatherID, "city");
                    strData.clear();
                    strData.addAll(city);

                }
                Log.i("cys", fatherID + "id==>" + position);

                adapter = new Complete_Adapter(Complete_UserInfo_Activity.this, strData);
                mListView.setAdapter(adapter);
            }
        });

    }

    /**
     * Result handler for updatePlayerInformation; startLoad, onLoadFailed and noNet do nothing, so
     * those cases give the user no feedback.
     */
    private HttpListener httpListener = new HttpListener() {
        @Override
        public void startLoad() {

        }

        @Override
        public void onLoadFinish(HttpTask httpTask, HttpResult result) {
            // Only Code_0 counts as success, showing a toast and closing the screen; any other
            // code leaves the form open with no message.
            InfoModel infoModel = JSON.parseObject(result.getData(), InfoModel.class);
            if (infoModel.getCode() == ResultCode.Code_0) {
                ToastUtil.showToast(Complete_UserInfo_Activity.this, "保存资料成功~");
                finish();
            }
        }

        @Override
        public void noData(HttpTask httpTask, HttpResult result) {
            // Shown when the request returns no data; the form stays open so the user can press
            // save again.
            ToastUtil.showToast(Complete_UserInfo_Activity.this, "网络跟隔壁老王跑了~");
        }

        @Override
        public void onLoadFailed(HttpTask httpTask, HttpResult result) {

        }

        @Override
        public void noNet(HttpTask httpTask) {

        }
    };

}
