/*
 * Shows the details of one visitor record received as the serializable intent extra "visitors".
 * initData fills the photo through Glide and the text fields, then chooses the type and time
 * labels from the visitor category. It sets an access status by comparing a stored current time
 * with the record's end time. If the extra is missing, every view is left empty.
 */
package com.velsavex.backgroundmanagement.company.funtion.visitor;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.velsavex.backgroundmanagement.R;
import com.velsavex.backgroundmanagement.bean.CompanyVisitorBean;
import com.velsavex.backgroundmanagement.common.base.BaseActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CompanyDetailActivity extends BaseActivity {

    @BindView(R.id.profile_image)
    CircleImageView profileImage;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_interviewname)
    TextView tvInterviewname;
    @BindView(R.id.tv_department)
    TextView tvDepartment;
    @BindView(R.id.tv_intervieweetime)
    TextView tvIntervieweetime;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    /**
     * Captured when the activity object is created; the status check compares against this moment,
     * not against the time the screen is drawn.
     */
    private Date date = new Date();
    private CompanyVisitorBean companyVisitorBean;
    /**
     * Parses the record's time strings, which must match "yyyy-MM-dd HH:mm:ss"; sdf_interviewtime
     * then formats them again as the date part only.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private SimpleDateFormat sdf_interviewtime = new SimpleDateFormat("yyyy-MM-dd");

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        //取接收的数据
        companyVisitorBean = (CompanyVisitorBean) getIntent().getSerializableExtra("visitors");
        // Without the extra nothing is filled and the layout keeps its default contents.
        if (companyVisitorBean == null) {
            return;
        }
        Glide.with(this).load(companyVisitorBean.getImgurl()).into(profileImage);
        tvName.setText(companyVisitorBean.getName());
        tvPhone.setText(companyVisitorBean.getPhoneNum());
        tvInterviewname.setText(companyVisitorBean.getIntervieweename());
        tvDepartment.setText(companyVisitorBean.getDepartment());
        tvIntervieweetime.setText(companyVisitorBean.getSubmittime());
        // Category 1 is shown as "长期" with "-" for the time; every other value is shown as "临时"
        // with the start date.
        if (companyVisitorBean.getVisitor_category() == 1) {
            tvType.setText("长期");
            tvTime.setText("-");
        } else {
            tvType.setText("临时");
            // If the start time doesn't parse, the error is only logged and tvTime keeps its
            // layout text.
            try {
                tvTime.setText(sdf_interviewtime.format(sdf.parse(companyVisitorBean.getStarttime())));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        //访客可视时间显示
        try {
            // The visitor counts as accessible only while now is strictly before the end time; an
            // end time equal to or earlier than now shows the expired label in red. A parse
            // failure leaves the status unset.
            if (date.before(sdf.parse(companyVisitorBean.getEndtime()))) {
                tvStatus.setText("可访问");
                tvStatus.setTextColor(getResources().getColor(R.color.gray_484848));
            } else {
                tvStatus.setText("已失效");
                tvStatus.setTextColor(getResources().getColor(R.color.red));
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.company_activity_visitor_detail;
    }

}
