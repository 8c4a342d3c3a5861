/*
 * A modal dialog that shows one life-index entry: its name, state, location and description, plus
 * a button that closes it. The constructor inflates the layout and looks up the views through
 * initDialog, so setData can be called on any instance. Repeated setData calls only overwrite the
 * fields given as non-null.
 */
package com.yx.tqyj.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.yx.tqyj.R;

public class LifeIndexDialog extends Dialog{

    public static String USER_AGREEMENT ="https://weather-app.example/v1/weather/userhtml";
    public static String PRIVACY_AGREEMENT ="https://weather-app.example/v1/weather/privacyhtml";

    private Context context;
    private TextView tvLifeindex;
    private TextView tvLifeindexState;
    private TextView tvLocation;
    private TextView tvLifeindexContent;
    private Button btnLifeindex;

    public LifeIndexDialog(Context context) {
        super(context);
        this.context = context;
        initDialog();
    }


    private void initDialog() {
        // The content view is set on the window, so the views must be looked up through the window
        // as well.
        Window window = getWindow();
        // The transparent window background lets the layout's own background and shape show
        // instead of the default dialog frame.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setContentView(R.layout.dialog_lifeindex);
        // Neither outside touches nor the back key close the dialog, so the button's dismiss is
        // the only way out.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        tvLifeindex = window.findViewById(R.id.tv_lifeindex);
        tvLifeindexState = window.findViewById(R.id.tv_lifeindex_state);
        tvLocation = window.findViewById(R.id.tv_location);
        tvLifeindexContent=window.findViewById(R.id.tv_lifeindex_content);
        btnLifeindex = window.findViewById(R.id.btn_lifeindex);
        btnLifeindex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

            }
        });

    }


    /**
     * A null argument leaves that field unchanged.
     */
    public void setData(String lifeindex,String lifeindexState,String content,String location) {

        // The argument order is name, state, content, location. For example, setData("UV", null,
        // null, "Beijing") changes the name and location and keeps the old state and content text.
        if (lifeindex != null) {
            tvLifeindex.setText(lifeindex);
        }

        if (lifeindexState != null) {
            tvLifeindexState.setText(lifeindexState);
        }


        if (location != null) {
            tvLocation.setText(location);

        }

        if (content != null) {
            tvLifeindexContent.setText(content);

        }

    }

}
