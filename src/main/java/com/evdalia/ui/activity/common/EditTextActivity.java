/*
 * Collects one line of text from the user and hands it back to the caller as an activity result.
 * The caller supplies the extras "title", "inputType" and "inputLength", and onCreate uses them to
 * set up the header and the field. A text watcher shows the commit button only while the field is
 * non-empty. On commit the text is checked, and it is either returned under the "edit" extra with
 * RESULT_OK or the screen stays open. The caller must start this activity for a result to receive
 * the text.
 */
package com.evdalia.ui.activity.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evdalia.R;
import com.evdalia.ui.activity.base.BaseActivity;
import com.evdalia.utils.EditTextUtil;
import com.evdalia.utils.ScreenUtils;
import com.evdalia.utils.StringUtils;
import com.evdalia.utils.ToastUtil;

public class EditTextActivity extends BaseActivity {
    @BindView(R.id.edit)
    EditText edit;
    @BindView(R.id.commit)
    TextView commit;
    @BindView(R.id.top_rl)
    RelativeLayout topRl;
    @BindView(R.id.tv_header_title)
    TextView tvHeaderTitle;

    Context mContext;

    /**
     * These are private sentinel values compared with the "inputType" extra, not Android InputType
     * flags; EMAIL changes only the check on commit, not the keyboard.
     */
    public final static int INPUT_TYPE_PHONE = 96966;
    public final static int INPUT_TYPE_EMAIL = 96967;
    /**
     * If the extra is absent the value stays 0, which matches neither sentinel and leaves the
     * field as the layout defines it.
     */
    int inputType = 0;
    /**
     * A value of 0 means no limit; for example, 11 installs a filter that caps the field at 11
     * characters.
     */
    int inputLength = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_text);
        ButterKnife.bind(this);

        tvHeaderTitle.setText(getIntent().getStringExtra("title"));
        int statusBarHeight = ScreenUtils.getStatusBarHeight(this);
        ((ViewGroup.MarginLayoutParams) topRl.getLayoutParams()).setMargins(0, statusBarHeight, 0, 0);

        mContext = this;
        inputType = getIntent().getIntExtra("inputType", 0);
        inputLength = getIntent().getIntExtra("inputLength", 0);

        // Only the phone sentinel switches the keyboard class; the email sentinel keeps the
        // layout's input type.
        if (inputType == INPUT_TYPE_PHONE) {
            edit.setInputType(InputType.TYPE_CLASS_PHONE);
        }

        if (inputLength != 0) {
            // setFilters replaces any filters declared in the layout, and a LengthFilter also cuts
            // pasted text down to the limit.
            InputFilter[] fArray = new InputFilter[1];
            fArray[0] = new InputFilter.LengthFilter(inputLength);
            edit.setFilters(fArray);
        }

        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // afterTextChanged runs only on edits, so the button's starting visibility comes
                // from the layout; after that an empty field always hides commit.
                if (edit.getText() != null && edit.getText().toString().length() > 0) {
                    commit.setVisibility(View.VISIBLE);
                } else {
                    commit.setVisibility(View.GONE);
                }
            }
        });

        //显示键盘
        EditTextUtil.showSoftInputFromWindow(this, edit);
    }


    @OnClick({R.id.iv_header_left, R.id.commit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_header_left: {
                finish();
                break;
            }
            case R.id.commit: {
                // When the text is reported to contain extra characters, the method returns
                // without setting a result and the screen stays open.
                if (StringUtils.containExtraChar(edit.getText().toString(), mContext)) {
                    return;
                }
                // The email check runs only when the caller asked for INPUT_TYPE_EMAIL; a bad
                // address shows a toast ("invalid email format") and keeps the screen open.
                if (inputType == INPUT_TYPE_EMAIL && !StringUtils.emailFormat(edit.getText().toString())) {
                    new ToastUtil().Toast("非法的邮箱格式", mContext);
                } else {
                    // The raw text goes back under the key "edit". The back button finishes
                    // without calling setResult, so in that case the caller gets RESULT_CANCELED
                    // and no data.
                    Intent intent = new Intent();
                    intent.putExtra("edit", edit.getText().toString());
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
            }
        }
    }
}
