/*
 * Binds each Comment to a row showing the author's avatar, nickname, a friendly form of the
 * posting time, the text and up to nine attached pictures, and opens ImageLookActivity on the
 * tapped picture. convert parses the picture list from the comment, looks up the row's views and
 * stores them and the list in fields, then chooses a layout from the picture count. Every convert
 * call overwrites those fields, so they describe only the row bound last. For that reason the
 * click handlers rebuild the picture list from commentList by the holder's position instead of
 * reading the fields.
 */
package com.elrezo.qianfan.pkg.daolan.mod_tourguide.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.elrezo.qianfan.pkg.R;
import com.elrezo.qianfan.pkg.daolan.common.activity.photo.ImageLookActivity;
import com.elrezo.qianfan.pkg.daolan.common.adapter.CommonAdapter;
import com.elrezo.qianfan.pkg.daolan.common.bean.ViewHolder;
import com.elrezo.qianfan.pkg.daolan.mod_tourguide.bean.Comment;
import com.elrezo.qianfan.pkg.daolan.util.DateUtil;
import com.tt.runnerlib.utils.ImageUtil;
import com.tt.runnerlib.utils.StringUtil;
import com.elrezo.qianfan.pkg.utils.DebugUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SpotCommentAdapter extends CommonAdapter<Comment> {
    private static final String TAG = SpotCommentAdapter.class.getSimpleName();
    /**
     * Picture URLs of the comment bound most recently; each click handler replaces it with the
     * list of its own row before using it.
     */
    private List<String> tsnrPiclist;
    /**
     * Views of the most recently bound row, reassigned in every convert call: show1ImageView is
     * the single large picture, linearLayout1 to 3 are the grid rows, and each showR_C field is
     * the cell at row R, column C.
     */
    private ImageView show1ImageView;
    private ImageView show1_1ImageView;
    private ImageView show1_2ImageView;
    private ImageView show1_3ImageView;
    private LinearLayout linearLayout2;
    private ImageView show2_1ImageView;
    private ImageView show2_2ImageView;
    private ImageView show2_3ImageView;
    private ImageView show3_1ImageView;
    private ImageView show3_2ImageView;
    private ImageView show3_3ImageView;
    private LinearLayout linearLayout1;
    private LinearLayout linearLayout3;
    /**
     * The list the click handlers index by row position.
     */
    private List<Comment> commentList = new ArrayList<Comment>();

    /**
     * beanList goes both to the superclass and into commentList, so both start out as the same
     * list.
     */
    public SpotCommentAdapter(Context context, List<Comment> beanList) {
        super(context, beanList, R.layout.adapter_mod_tourguide_spotdetail_comment);
        this.commentList = beanList;
    }
    /**
     * Replaces only the list the click handlers read and leaves the list given to the superclass
     * constructor alone, so the caller must keep both in the same order for a tap to open the
     * right picture.
     */
    public void setData(List<Comment> datas){
        this.commentList=datas;
    }

    @Override
    public void convert(final ViewHolder holder, Comment comment) {
        // An empty avatar URL skips the load and leaves the circle image as it was.
        if (!StringUtil.isEmpty(comment.getYktxurl())) {
            holder.setImageURL(R.id.headCircleImageView, comment.getYktxurl());
        }
        holder.setText(R.id.nickNmaeTextView, comment.getNc());
        // The time text must match year-month-day hours:minutes:seconds on a 24-hour clock; if it
        // does not, the stack trace is printed and date stays null when it is passed to
        // DateUtil.formatFriendly.
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String times = comment.getTssj();
        Date date = null;
        try {
            date = sf.parse(times);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        holder.setText(R.id.timeTextView, DateUtil.formatFriendly(date));
        holder.setText(R.id.contentTextView, comment.getTsnr());
        // The views are looked up through the holder on every bind, so the fields always point at
        // the row being filled now.
        show1ImageView                = (ImageView) holder.getView(R.id.show1ImageView);
        linearLayout1                 = (LinearLayout) holder.getView(R.id.linearLayout1);
        show1_1ImageView              = (ImageView) holder.getView(R.id.show1_1ImageView);
        show1_2ImageView              = (ImageView) holder.getView(R.id.show1_2ImageView);
        show1_3ImageView              = (ImageView) holder.getView(R.id.show1_3ImageView);
        linearLayout2                 = (LinearLayout) holder.getView(R.id.linearLayout2);
        show2_1ImageView              = (ImageView) holder.getView(R.id.show2_1ImageView);
        show2_2ImageView              = (ImageView) holder.getView(R.id.show2_2ImageView);
        show2_3ImageView              = (ImageView) holder.getView(R.id.show2_3ImageView);
        linearLayout3                 = (LinearLayout) holder.getView(R.id.linearLayout3);
        show3_1ImageView              = (ImageView) holder.getView(R.id.show3_1ImageView);
        show3_2ImageView              = (ImageView) holder.getView(R.id.show3_2ImageView);
        show3_3ImageView              = (ImageView) holder.getView(R.id.show3_3ImageView);
        // The picture list is flattened through toString and rebuilt: a list holding a and b
        // prints as "[a, b]", and removing quotes, brackets and spaces leaves "a,b" for
        // StringUtil.stringToList. Spaces inside a URL are removed as well.
        tsnrPiclist = StringUtil.stringToList(comment.getTsnrpiclist().toString().replace("\"","").replace("[","").replace("]","").replace(" ",""));
        show1ImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Each view gets the index of the picture it opens. The large view and the first grid cell
        // both open picture 0, and the cell at row R, column C opens 3 × (R − 1) + (C − 1), so
        // show2_3ImageView opens 5.
        setListener(holder,show1ImageView,0);
        setListener(holder,show1_1ImageView,0);
        setListener(holder,show1_2ImageView,1);
        setListener(holder,show1_3ImageView,2);
        setListener(holder,show2_1ImageView,3);
        setListener(holder,show2_2ImageView,4);
        setListener(holder,show2_3ImageView,5);
        setListener(holder,show3_1ImageView,6);
        setListener(holder,show3_2ImageView,7);
        setListener(holder,show3_3ImageView,8);
        // The picture count decides the layout. With 1, only the large image shows. With 2 to 9,
        // the large image is hidden and cells fill row by row, one row per started group of three,
        // so 4 pictures show rows 1 and 2. Any other count, including 0, hides all pictures and
        // loads no image. Grid cells start hidden and only the filled ones are shown again.
        show1_1ImageView.setVisibility(View.GONE);
        show1_2ImageView.setVisibility(View.GONE);
        show1_3ImageView.setVisibility(View.GONE);
        show2_1ImageView.setVisibility(View.GONE);
        show2_2ImageView.setVisibility(View.GONE);
        show2_3ImageView.setVisibility(View.GONE);
        show3_1ImageView.setVisibility(View.GONE);
        show3_2ImageView.setVisibility(View.GONE);
        show3_3ImageView.setVisibility(View.GONE);
        switch(tsnrPiclist.size()){
            // The grid rows are hidden here too, because a reused row may still show them from an
            // earlier comment with more pictures.
            case 1:
                show1ImageView.setVisibility(View.VISIBLE);
                linearLayout1.setVisibility(View.GONE);
                linearLayout2.setVisibility(View.GONE);
                linearLayout3.setVisibility(View.GONE);
                // A single picture goes into the large view, whose click handler opens index 0
                // just as the first grid cell does.
                ImageUtil.downLoadImg(tsnrPiclist.get(0),show1ImageView);
                break;
            // From two pictures on, the large view is hidden and downLoadImg fills the cells in
            // list order, matching the indices the click handlers were given, so tapping a cell
            // opens the same URL that it shows.
            case 2:
                show1ImageView.setVisibility(View.GONE);
                linearLayout1.setVisibility(View.VISIBLE);
                linearLayout2.setVisibility(View.GONE);
                linearLayout3.setVisibility(View.GONE);
                show1_1ImageView.setVisibility(View.VISIBLE);
                show1_2ImageView.setVisibility(View.VISIBLE);
                ImageUtil.downLoadImg(tsnrPiclist.get(0),show1_1ImageView);
                ImageUtil.downLoadImg(tsnrPiclist.get(1),show1_2ImageView);
                break;
            case 3:
                show1ImageView.setVisibility(View.GONE);
                linearLayout1.setVisibility(View.VISIBLE);
                linearLayout2.setVisibility(View.GONE);
                linearLayout3.setVisibility(View.GONE);
                show1_1ImageView.setVisibility(View.VISIBLE);
                show1_2ImageView.setVisibility(View.VISIBLE);
                show1_3ImageView.setVisibility(View.VISIBLE);
                ImageUtil.downLoadImg(tsnrPiclist.get(0),show1_1ImageView);
                ImageUtil.downLoadImg(tsnrPiclist.get(1),show1_2ImageView);
                ImageUtil.downLoadImg(tsnrPiclist.get(2),show1_3ImageView);
                break;
            // Four to six pictures also open the second row and keep the third hidden, and cells
            // past the count stay hidden from the reset above; five pictures, for example, leave
            // show2_3ImageView gone.
            case 4:
                show1ImageView.setVisibility(View.GONE);
                linearLayout1.setVisibility(View.VISIBLE);
                linearLayout2.setVisibility(View.VISIBLE);
                linearLayout3.setVisibility(View.GONE);
                show1_1ImageView.setVisibility(View.VISIBLE);
                show1_2ImageView.setVisibility(View.VISIBLE);
                show1_3ImageView.setVisibility(View.VISIBLE);
                show2_1ImageView.setVisibility(View.VISIBLE);
                ImageUtil.downLoadImg(tsnrPiclist.get(0),show1_1ImageView);
                ImageUtil.downLoadImg(tsnrPiclist.get(1),show1_2ImageView);
                ImageUtil.downLoadImg(tsnrPiclist.get(2),show1_3ImageView);
                ImageUtil.downLoadImg(tsnrPiclist.get(3),show2_1ImageView);
                break;
            case 5:
                show1ImageView.setVisibility(View.GONE);
                linearLayout1.setVisibility(View.VISIBLE);
                linearLayout2.setVisibility(View.VISIBLE);
                linearLayout3.setVisibility(View.GONE);
                show1_1ImageView.setVisibility(View.VISIBLE);
                show1_2ImageView.setVisibility(View.VISIBLE);
                show1_3ImageView.setVisibility(View.VISIBLE);
                show2_1ImageView.setVisibility(View.VISIBLE);
                show2_2ImageView.setVisibility(View.VISIBLE);
                ImageUtil.downLoadImg(tsnrPiclist.get(0),show1_1ImageView);
                ImageUtil.downLoadImg(tsnrPiclist.get(1),show1_2ImageView);
                ImageUtil.downLoadImg(tsnrPiclist.get(2),show1_3ImageView);
                ImageUtil.downLoadImg(tsnrPiclist.get(3),show2_1ImageView);
                ImageUtil.downLoadImg(tsnrPiclist.get(4),show2_2ImageView);
                break;
            case 6:
                show1ImageView.setVisibility(View.GONE);
                linearLayout1.setVisibility(View.VISIBLE);
                linearLayout2.setVisibility(View.VISIBLE);
                linearLayout3.setVisibility(View.GONE);
                show1_1ImageView.setVisibility(View.VISIBLE);
                show1_2ImageView.setVisibility(View.VISIBLE);
                show1_3ImageView.setVisibility(View.VISIBLE);
                show2_1ImageView.setVisibility(View.VISIBLE);
                show2_2ImageView.setVisibility(View.VISIBLE);
                show2_3ImageView.setVisibility(View.VISIBLE);
                ImageUtil.downLoadImg(tsnrPiclist.get(0),show1_1ImageView);
                ImageUtil.downLoadImg(tsnrPiclist.get(1),show1_2ImageView);
                ImageUtil.downLoadImg(tsnrPiclist.get(2),show1_3ImageView);
                ImageUtil.downLoadImg(tsnrPiclist.get(3),show2_1ImageView);
                ImageUtil.downLoadImg(tsnrPiclist.get(4),show2_2ImageView);
                ImageUtil.downLoadImg(tsnrPiclist.get(5),show2_3ImageView);
                break;
            // Seven or more pictures open all three rows.
            case 7:
                show1ImageView.setVisibility(View.GONE);
                linearLayout1.setVisibility(View.VISIBLE);
                linearLayout2.setVisibility(View.VISIBLE);
                linearLayout3.setVisibility(View.VISIBLE);
                show1_1ImageView.setVisibility(View.VISIBLE);
                show1_2ImageView.setVisibility(View.VISIBLE);
                show1_3ImageView.setVisibility(View.VISIBLE);
                show2_1ImageView.setVisibility(View.VISIBLE);
                show2_2ImageView.setVisibility(View.VISIBLE);
                show2_3ImageView.setVisibility(View.VISIBLE);
                show3_1ImageView.setVisibility(View.VISIBLE);
                ImageUtil.downLoadImg(tsnrPiclist.get(0),show1_1ImageView);
                ImageUtil.downLoadImg(tsnrPiclist.get(1),show1_2ImageView);
                ImageUtil.downLoadImg(tsnrPiclist.get(2),show1_3ImageView);
                ImageUtil.downLoadImg(tsnrPiclist.get(3),show2_1ImageView);
                ImageUtil.downLoadImg(tsnrPiclist.get(4),show2_2ImageView);
                ImageUtil.downLoadImg(tsnrPiclist.get(5),show2_3ImageView);
                ImageUtil.downLoadImg(tsnrPiclist.get(6),show3_1ImageView);
                break;
            case 8:
                show1ImageView.setVisibility(View.GONE);
                linearLayout1.setVisibility(View.VISIBLE);
                linearLayout2.setVisibility(View.VISIBLE);
                linearLayout3.setVisibility(View.VISIBLE);
                show1_1ImageView.setVisibility(View.VISIBLE);
                show1_2ImageView.setVisibility(View.VISIBLE);
                show1_3ImageView.setVisibility(View.VISIBLE);
                show2_1ImageView.setVisibility(View.VISIBLE);
                show2_2ImageView.setVisibility(View.VISIBLE);
                show2_3ImageView.setVisibility(View.VISIBLE);
                show3_1ImageView.setVisibility(View.VISIBLE);
                show3_2ImageView.setVisibility(View.VISIBLE);
                ImageUtil.downLoadImg(tsnrPiclist.get(0),show1_1ImageView);
                ImageUtil.downLoadImg(tsnrPiclist.get(1),show1_2ImageView);
                ImageUtil.downLoadImg(tsnrPiclist.get(2),show1_3ImageView);
                ImageUtil.downLoadImg(tsnrPiclist.get(3),show2_1ImageView);
                ImageUtil.downLoadImg(tsnrPiclist.get(4),show2_2ImageView);
                ImageUtil.downLoadImg(tsnrPiclist.get(5),show2_3ImageView);
                ImageUtil.downLoadImg(tsnrPiclist.get(6),show3_1ImageView);
                ImageUtil.downLoadImg(tsnrPiclist.get(7),show3_2ImageView);
                break;
            case 9:
                linearLayout1.setVisibility(View.VISIBLE);
                linearLayout2.setVisibility(View.VISIBLE);
                linearLayout3.setVisibility(View.VISIBLE);
                show1ImageView.setVisibility(View.GONE);
                show1_1ImageView.setVisibility(View.VISIBLE);
                show1_2ImageView.setVisibility(View.VISIBLE);
                show1_3ImageView.setVisibility(View.VISIBLE);
                show2_1ImageView.setVisibility(View.VISIBLE);
                show2_2ImageView.setVisibility(View.VISIBLE);
                show2_3ImageView.setVisibility(View.VISIBLE);
                show3_1ImageView.setVisibility(View.VISIBLE);
                show3_2ImageView.setVisibility(View.VISIBLE);
                show3_3ImageView.setVisibility(View.VISIBLE);
                ImageUtil.downLoadImg(tsnrPiclist.get(0),show1_1ImageView);
                ImageUtil.downLoadImg(tsnrPiclist.get(1),show1_2ImageView);
                ImageUtil.downLoadImg(tsnrPiclist.get(2),show1_3ImageView);
                ImageUtil.downLoadImg(tsnrPiclist.get(3),show2_1ImageView);
                ImageUtil.downLoadImg(tsnrPiclist.get(4),show2_2ImageView);
                ImageUtil.downLoadImg(tsnrPiclist.get(5),show2_3ImageView);
                ImageUtil.downLoadImg(tsnrPiclist.get(6),show3_1ImageView);
                ImageUtil.downLoadImg(tsnrPiclist.get(7),show3_2ImageView);
                ImageUtil.downLoadImg(tsnrPiclist.get(8),show3_3ImageView);
                break;
            // With no pictures, or more than nine, nothing is loaded; the cells keep their old
            // images but are hidden, so none of their click handlers can be reached.
            default:
                show1ImageView.setVisibility(View.GONE);
                linearLayout1.setVisibility(View.GONE);
                linearLayout2.setVisibility(View.GONE);
                linearLayout3.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Attaches the tap action for one picture view of the row the holder shows. On a tap it looks
     * up that row's comment in commentList by holder.getPosition(), rebuilds its picture list the
     * same way convert does, and starts ImageLookActivity with the single URL at imgPosition under
     * the "imgs_url" extra. Only visible cells can be tapped, and the visible cells cover exactly
     * the indices below the list size, so the get call stays in range as long as commentList
     * matches the displayed rows.
     */
    private void setListener(final ViewHolder holder, ImageView iv, final int imgPosition) {
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DebugUtils.E(TAG,"commentList.size() = "+commentList.size());
                // The shared tsnrPiclist field may belong to a different row by now, so the list
                // is rebuilt from this row's own comment.
                tsnrPiclist = commentList.get(holder.getPosition()).getTsnrpiclist();
                tsnrPiclist = StringUtil.stringToList(tsnrPiclist.toString().replace("\"","").replace("[","").replace("]","").replace(" ",""));
                DebugUtils.E(TAG, "tsnrPiclist.size() = " + tsnrPiclist.size());
                DebugUtils.E(TAG, "holder.getPosition() = " + holder.getPosition());
                Intent intent = new Intent(context, ImageLookActivity.class);
                // Only one URL is passed, so the viewer receives just the tapped picture, not the
                // whole set.
                intent.putExtra("imgs_url", tsnrPiclist.get(imgPosition));
                context.startActivity(intent);
            }
        });
    }
}
