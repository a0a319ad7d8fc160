/*
 * Lets the user rename a department. initData puts the name passed in the "departmentName" intent
 * extra into the text box and reads the stored email. A confirm click shows a progress dialog,
 * records the start time in curtime and asks the presenter to edit with the email, the old name
 * and the new name. The presenter answers through editSucceess or getFail. Each one keeps the
 * progress dialog up for at least one second, turns that same dialog into a success or error
 * alert, dismisses it a second later and closes the page. The callbacks reuse the dialog made in
 * onClick, so they depend on a confirm click having come first.
 */
package com.velsavex.backgroundmanagement.workplace.funtion.department;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.hjq.toast.ToastUtils;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.bean.Department;
import com.velsavex.backgroundmanagement.common.base.BaseContract;
import com.velsavex.backgroundmanagement.common.base.BaseMVPActivity;
import com.velsavex.backgroundmanagement.statics.SharepreferenceString;
import com.velsavex.backgroundmanagement.util.SpUtil;
import com.velsavex.backgroundmanagement.util.StringUtils;

import java.util.List;

public class WorkEditDepartmentActivity extends BaseMVPActivity<WorkDealDepartmentPresenter> implements WorkDealDepartmentContract.View {
    @BindView( R.id.tv_title )
    TextView tvTitle;
    @BindView( R.id.tv_type )
    TextView tvType;
    @BindView( R.id.et_info )
    EditText etInfo;
    @BindView( R.id.iv_clear_name )
    ImageView ivClearName;

    /**
     * Original name from the intent; sent as the old name so the request can identify which
     * department to rename.
     */
    private String departmentName;
    private String email;
    private long curtime;//记录当前系统时间的变量，用于计算网络请求到的结果各个阶段之间的差值
    private long delaytime;//网络延时的时间

    /**
     * Created anew on each confirm click; the result callbacks change its type and text instead of
     * opening a second dialog.
     */
    private SweetAlertDialog sweetAlertDialog;
    private String newName;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_editpaltfrominfo;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
    }

    @Override
    protected void initView() {
        etInfo.addTextChangedListener( new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // INVISIBLE rather than GONE keeps the icon's space in the layout, so the text box
                // does not shift as text is typed or cleared.
                if (s.toString().length() > 0) {
                    //显示删除图标
                    ivClearName.setVisibility( View.VISIBLE );
                } else {
                    //隐藏删除图标
                    ivClearName.setVisibility( View.INVISIBLE );
                }
            }
        } );


    }

    @Override
    protected void initData() {
        tvTitle.setText( "编辑部门" );
        tvType.setText( "部门名称" );
        email = SpUtil.getString( getApplication(), SharepreferenceString.EMAIL, "" );
        //从上一页获取要编辑的部门名称
        departmentName = getIntent().getStringExtra( "departmentName" );
        // setText fires afterTextChanged, so the clear icon already shows when a non-empty name
        // was passed in.
        etInfo.setText( departmentName );
    }

    @Override
    public void getFail(String err) {//获取失败
        delaytime = 0;
        // Example: if the reply comes 300 ms after curtime, delaytime is 700 and the alert appears
        // at the 1000 ms mark; after 1500 ms delaytime stays 0 and it appears at once.
        if (System.currentTimeMillis() - curtime < 1000) {
            //如果请求回来的时间比一秒还短，就补足到一秒再显示结果
            delaytime =  1000-(System.currentTimeMillis() - curtime);
        }
        new Handler().postDelayed( new Runnable() {
            @Override
            public void run() {
                //显示失败提示
                sweetAlertDialog
                        .setTitleText( "编辑失败" )
                        .setContentText( getResources().getString( StringUtils.getErrorString( Integer.valueOf( err ) ) ) )
                        .showCancelButton( false )
                        .setCancelClickListener( null )
                        .setConfirmClickListener( null )
                        .changeAlertType( SweetAlertDialog.ERROR_TYPE );
                //同样延迟1秒钟销毁Dialog
                new Handler().postDelayed( new Runnable() {
                    public void run() {
                        sweetAlertDialog.dismiss();
                        finish();
                    }
                }, 1000 );
            }
        }, delaytime );
    }

    @Override
    public void addSucceess() {

    }

    @Override
    public void deleteFail(String errString) {

    }

    @Override
    public void deleteSuccess(int position) {

    }

    @Override
    public void getDepartmentSucess(List<Department> list) {

    }

    @Override
    public void editSucceess() {
        delaytime = 0;
        // Same one-second minimum as getFail, measured from the curtime set in onClick.
        if (System.currentTimeMillis() - curtime < 1000) {
            //如果请求回来的时间比一秒还短，就补足到一秒再显示结果
            delaytime =  1000-(System.currentTimeMillis() - curtime);
        }
        new Handler().postDelayed( new Runnable() {
            @Override
            public void run() {
                //显示成功提示
                sweetAlertDialog
                        .setTitleText( "编辑成功" )
                        .setConfirmText( "OK" )
                        .showCancelButton( false )
                        .setCancelClickListener( null )
                        .setConfirmClickListener( null )
                        .changeAlertType( SweetAlertDialog.SUCCESS_TYPE );
                //同样延迟1秒钟销毁Dialog
                new Handler().postDelayed( new Runnable() {
                    public void run() {
                        sweetAlertDialog.dismiss();
                        finish();
                    }
                }, 1000 );
            }
        }, delaytime );
    }

    @Override
    public void setPresenter(BaseContract.BasePresenter presenter) {
        // Builds its own presenter instance whatever presenter is passed in.
        mPresenter = new WorkDealDepartmentPresenter();
    }



    @OnClick({R.id.iv_back, R.id.tv_comfirm})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_comfirm) {
                newName = etInfo.getText().toString();
                // Only an exactly empty string is refused here, so whitespace-only names go on to
                // the request. The refusal also closes the page.
                if (newName.isEmpty()) {
                    ToastUtils.show( "输入的部门名称不能空" );
                    finish();
                    return;
                }
                sweetAlertDialog = new SweetAlertDialog( this, SweetAlertDialog.PROGRESS_TYPE );
                sweetAlertDialog.setTitleText( "正在编辑" ).show();
                curtime = System.currentTimeMillis();//记录下请求网络的时间
                // Passes the name from the intent, not the edited text, as the old name, so
                // retyping the box does not change which department is targeted.
                mPresenter.editDepartment( email, departmentName, newName );
        }
    }
}
