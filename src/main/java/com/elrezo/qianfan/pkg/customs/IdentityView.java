/*
 * Builds a vertical white form made of a title line and n input rows, then reads those rows back
 * as IndentityModel objects. Each row is inflated from layout_indentityview and holds a name field
 * and an identity-number field. setAddIndectity must run before getValues returns anything. It
 * sizes two parallel EditText arrays, clears old children and fills both arrays through getViews
 * at matching indices. getValues then walks the arrays in row order and builds one model per row
 * from the trimmed text.
 */
package com.elrezo.qianfan.pkg.customs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrezo.qianfan.pkg.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class IdentityView extends LinearLayout {
    /**
     * Parallel arrays: index i in both belongs to the same row. Both stay null until
     * setAddIndectity is called.
     */
    private EditText[] editTextsname = null;
    private EditText[] editTextsvalue = null;
    public IdentityView(Context context) {
        super(context);
        init();
    }

    public IdentityView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void init() {
        setOrientation(VERTICAL);
        setBackgroundColor(getResources().getColor(R.color.white));
    }

    public void setAddIndectity(int n){
        // Reallocated on each call, so fields from earlier rows are no longer read; n of 0 leaves
        // only the title and makes getValues return an empty list.
        editTextsname = new EditText[n];
        editTextsvalue = new EditText[n];

        // Clears the previous title and rows so a second call does not stack a new form under the
        // old one.
        removeAllViews();

        TextView title_identity = new TextView(getContext());
        title_identity.setText("身份证");
        title_identity.setTextSize(16);
        title_identity.setPadding(15, 10, 10, 10);
        addView(title_identity);

        for (int i = 0; i < n; i++) {
            addView(getViews(i));
        }
    }

    private View getViews(int postion) {
        // Besides returning the row, this fills slot postion of both arrays, so postion must be
        // below the array length set in setAddIndectity.
        View v = LayoutInflater.from(getContext()).inflate(R.layout.layout_indentityview, null);
        editTextsname[postion] = ((EditText) v.findViewById(R.id.edit_name));
        editTextsvalue[postion] = ((EditText) v.findViewById(R.id.edit_indentity));
        return v;
    }

    public List<IndentityModel> getValues(){
        List<IndentityModel> indentityModels = new ArrayList<>();
        // Before any setAddIndectity call, the result is an empty list instead of a failure.
        if(editTextsname != null){
            for (int i = 0;i<editTextsname.length;i++){
                IndentityModel indentityModel = new IndentityModel();
                // Text is trimmed, so a field holding only spaces yields an empty name.
                indentityModel.setName(editTextsname[i].getText().toString().trim()+"");
                indentityModel.setIdentitynumber(editTextsvalue[i].getText().toString().trim()+"");
                indentityModels.add(indentityModel);
            }
        }

        return indentityModels;
    }

    /**
     * Non-static inner class, so each instance is tied to an IdentityView; getValues creates them.
     */
    public class IndentityModel implements Serializable{
        private String name;
        private String identitynumber;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIdentitynumber() {
            return identitynumber;
        }

        public void setIdentitynumber(String identitynumber) {
            this.identitynumber = identitynumber;
        }

        @Override
        public String toString() {
            return "IndentityModel{" +
                    "name='" + name + '\'' +
                    ", identitynumber='" + identitynumber + '\'' +
                    '}';
        }
    }


}
