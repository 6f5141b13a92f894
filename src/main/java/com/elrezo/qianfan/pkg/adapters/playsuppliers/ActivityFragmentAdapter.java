/*
 * Binds supplier activity rows: title, intro, state text, address, distance in km, minimum price,
 * a width-sized cover image and a favourite check box. Toggling the box flips the item's
 * isCollection flag between "1" and "0", calls the registered toggle listener, sends the change
 * through ApiDatas.ActivityDeal and redraws the list. While the owner has set scrollState to true,
 * toggles are not recorded or sent. A second listener receives taps on the whole row, and datas
 * turns a tag list into at most three label models.
 */
package com.elrezo.qianfan.pkg.adapters.playsuppliers;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.classic.adapter.BaseAdapterHelper;
import com.classic.adapter.CommonAdapter;
import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.apis.ApiDatas;
import com.elrezo.qianfan.pkg.apis.HintContent;
import com.elrezo.qianfan.pkg.apis.Userinfo;
import com.elrezo.qianfan.pkg.customs.HotLabelListView;
import com.elrezo.qianfan.pkg.interfaces.TAdapteronClickListener;
import com.elrezo.qianfan.pkg.models.LabelModel;
import com.elrezo.qianfan.pkg.models.hots.CommentModel;
import com.elrezo.qianfan.pkg.models.playsuppliers.PlaySuppliers_AtivityModelsList;
import com.elrezo.qianfan.pkg.utils.FailedUtil;
import com.elrezo.qianfan.pkg.utils.QiniuCropUtil;
import com.elrezo.qianfan.pkg.utils.Utils;
import com.tt.runnerlib.https.HttpListener;
import com.tt.runnerlib.https.HttpResult;
import com.tt.runnerlib.https.HttpTask;
import com.tt.runnerlib.utils.ArrayUtil;
import com.tt.runnerlib.utils.GlideImageLoad;
import com.tt.runnerlib.utils.StringUtil;
import com.tt.runnerlib.utils.SysUtil;
import com.tt.runnerlib.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ActivityFragmentAdapter extends CommonAdapter<PlaySuppliers_AtivityModelsList.DataEntity.ListEntity> {
    /**
     * Screen width in pixels, read once per adapter and passed to QiniuCropUtil so cover images
     * are requested at the display's width.
     */
    private int width = SysUtil.getDisplayMetrics().widthPixels;
    private HotLabelListView labellistview;
    private CheckBox checkBox;
    /**
     * When true, onCheckedChanged skips the flag flip, the listener call and the request, so the
     * owner can suppress that work while the list scrolls.
     */
    private boolean scrollState=false;
    /**
     * Receives the check box view, the item and its position after each recorded favourite toggle;
     * the item's flag has already been flipped when it is called.
     */
    private TAdapteronClickListener<PlaySuppliers_AtivityModelsList.DataEntity.ListEntity> tAdapteronClickListener;
    /**
     * Receives taps on the whole row view, with the item and position bound to that row.
     */
    private TAdapteronClickListener<PlaySuppliers_AtivityModelsList.DataEntity.ListEntity> tAdapterItemonClickListener;
    private TextView tv_shorttime;
    private ApiDatas apiDatas;
    private Userinfo userInfo;
    public void setScrollState(boolean scrollState) {
        this.scrollState = scrollState;
    }

    public ActivityFragmentAdapter(Context context, List<PlaySuppliers_AtivityModelsList.DataEntity.ListEntity> data) {
        super(context, R.layout.layout_activity_item, data);
        // Userinfo supplies the user id sent with every favourite request.
        userInfo=new Userinfo(context);
        apiDatas=new ApiDatas(context);
    }
    public void setTAdapterOnclickLisenter(TAdapteronClickListener<PlaySuppliers_AtivityModelsList.DataEntity.ListEntity> listener) {
        this.tAdapteronClickListener=listener;
    }
    public void settAdapterItemonClickListener(TAdapteronClickListener<PlaySuppliers_AtivityModelsList.DataEntity.ListEntity> itemonClickListener) {
        this.tAdapterItemonClickListener=itemonClickListener;
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, final PlaySuppliers_AtivityModelsList.DataEntity.ListEntity item, final int position) {
        helper.setText(R.id.tv_huodong_name, item.getTitle());//主要描述
        helper.setText(R.id.tv_huodong_desc, item.getIntroduce());//内容描述
        helper.setText(R.id.tv_huodong_time, Utils.getActivityState(item.getState()));//时间
        helper.setText(R.id.tv_huodong_location, item.getAddress());//定位
        // The distance string is treated as metres: "2500" parses to 2500.0, divided by 1000 gives
        // 2.5, which Utils.getDecimal1 formats before "KM" is appended.
        helper.setText(R.id.tv_huodong_distance, Utils.getDecimal1(StringUtil.strToDouble(item.getDistance())/1000)+"KM");//距离
        helper.setText(R.id.tv_price,"¥"+item.getMinPrice());//价钱
        final ImageView imageView = (ImageView) helper.retrieveView(R.id.iv_image);
        String tempurl = item.getPic();
        // Any query string is cut off before the width suffix is added, so "a.jpg?v=1" becomes
        // "a.jpg" followed by the QiniuCropUtil parameters.
        if (tempurl.contains("?")) {
            tempurl = tempurl.substring(0, tempurl.indexOf("?"));
        }
        GlideImageLoad.getPicasso(context).load(tempurl + QiniuCropUtil.setWidthAndWrap(width)).into(imageView);
        //条目图片
        //标签布局
        labellistview = (HotLabelListView) helper.retrieveView(R.id.labellistview);
        checkBox = (CheckBox) helper.retrieveView(R.id.cb_good);
        // The checked state is restored with no listener attached, so a recycled box changing
        // state does not run through the listener below.
        checkBox.setOnCheckedChangeListener(null);
        // The item flag, not the recycled view, decides the box state: "1" means collected.
        checkBox.setChecked(item.getIsCollection().equals("1"));
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                //已收藏且选中时不处理
                if(isChecked&&item.getIsCollection().equals("1")){
                   return;

                }else{
                    //进行网络提交
                    if(!scrollState){
                        // Example: an item at "0" tapped by the user arrives checked, passes the
                        // guard above and is set to "1" here; tapping it again arrives unchecked
                        // with "1" and sets "0".
                        if(item.getIsCollection().equals("1")){
                            item.setIsCollection("0");
                        }else{
                            item.setIsCollection("1");
                        }
                        if(tAdapteronClickListener!=null){
                            tAdapteronClickListener.AdapterOnclickListener(buttonView,item,position);
                        }
                        // The same third argument "2" is sent in both directions; besides it the
                        // request carries only the activity id and the user id.
                        apiDatas.ActivityDeal(item.getId(), userInfo.getUserId(), "2", new HttpListener() {
                            @Override
                            public void startLoad() {

                            }

                            @Override
                            public void noNet(HttpTask task) {
                            }

                            @Override
                            public void noData(HttpTask task, HttpResult result) {
                            }

                            @Override
                            public void onLoadFailed(HttpTask task, HttpResult result) {
                                ToastUtil.showToast(context, HintContent.GET_DATA_FAILED);
                            }

                            @Override
                            public void onLoadFinish(HttpTask task, HttpResult result) {
                                // The response body is parsed as CommentModel; code 0 shows the
                                // server's message, and any other code goes to FailedUtil, which
                                // picks its own toast.
                                CommentModel commentModel= JSON.parseObject(result.getData(),CommentModel.class);
                                if(commentModel.getCode()==0){
                                    ToastUtil.showToast(context, commentModel.getMsg());
                                }else{
                                    FailedUtil.ResultCodeToast(context,commentModel.getCode(),commentModel.getMsg());
                                }

                            }
                        });
                        // Rebinding runs onUpdate for the visible rows again, which restores each
                        // box from the item flags just set.
                        notifyDataSetChanged();
                    }

                }
            }
        });
        if(item.getIsCollection().equals("1")){
            checkBox.setChecked(true);
        }else{
            checkBox.setChecked(false);
        }
        tv_shorttime = (TextView) helper.retrieveView(R.id.tv_shorttime);
        // The row click is rebound on each update so the closure holds the item and position
        // currently shown in this recycled view.
        helper.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tAdapterItemonClickListener != null) {
                    tAdapterItemonClickListener.AdapterOnclickListener(v, item, position);
                }
            }
        });
    }
    //最多取前三个标签，无标签时使用标题
    public List<LabelModel> datas(List<String> datas,String tile){
        // Builds unchecked LabelModels: five tags give the first three, two tags give two, and a
        // list ArrayUtil.isEmptyList judges empty gives one label holding the title. The caller's
        // list is not modified, since the empty case replaces only the local reference.
        List<LabelModel> mList=new ArrayList<>();
        if(ArrayUtil.isEmptyList(datas)){
            datas=new ArrayList<>();
            datas.add(tile);
        }
        if(datas.size()>3){
            for(int i=0;i<3;i++){
               LabelModel labelModel=new LabelModel();
               labelModel.setIsCheck(false);
               labelModel.setTitle(datas.get(i));
               mList.add(labelModel);
            }
        }else{
            for(int i=0;i<datas.size();i++){
               LabelModel labelModel=new LabelModel();
               labelModel.setIsCheck(false);
               labelModel.setTitle(datas.get(i));
               mList.add(labelModel);
            }
        }
        return mList;
    }
}
