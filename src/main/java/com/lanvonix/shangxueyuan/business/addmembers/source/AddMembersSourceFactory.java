/*
 * Builds the title and the clickable entry rows of the add-members source screen from the host's
 * AddMembersType, the stored teacher profile and a brand component check. getTitleText maps each
 * type to a fixed title. getItemViews returns rows in display order, and each row's click pushes a
 * fragment onto the host. A 1dp divider follows every row except the all-people row. The class has
 * only static helpers and cannot be instantiated.
 */
package com.lanvonix.shangxueyuan.business.addmembers.source;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.bean.TeacherInfo;
import com.lanvonix.shangxueyuan.business.addmembers.IAddMembers;
import com.lanvonix.shangxueyuan.business.addmembers.act.coop.AddMembersCoopSelectFragment;
import com.lanvonix.shangxueyuan.business.addmembers.data.AddMembersSource;
import com.lanvonix.shangxueyuan.business.addmembers.data.AddMembersType;
import com.lanvonix.shangxueyuan.business.addmembers.list.AddMembersListFragment;
import com.lanvonix.shangxueyuan.db.UserInfoManager;
import com.lanvonix.shangxueyuan.util.AppUtils;
import com.lanvonix.shangxueyuan.util.BrandUtils;
import com.lanvonix.shangxueyuan.util.Dimen;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class AddMembersSourceFactory {

  private AddMembersSourceFactory() {}

  /**
   * Returns null both for a null type and for any enum value without a case, so the host must
   * accept a null title.
   */
  static String getTitleText(IAddMembers host) {
    AddMembersType type = host.getAddMembersType();
    if (type == null) {
      return null;
    }
    switch (type) {
      case ACT:
        return "添加活动成员";
      case MANAGER:
        return "设置管理员";
      case COOP:
        return "添加成员";
    }
    return null;
  }

  /**
   * Example: for ACT with a school, job code 2, two cooperation groups and the member component
   * present, the result is the school teacher row, a divider, the cooperation group row, a divider
   * and the all-people row.
   */
  static List<View> getItemViews(IAddMembers host) {
    if (host == null) {
      return Collections.emptyList();
    }
    AddMembersType type = host.getAddMembersType();
    if (type == null) {
      return Collections.emptyList();
    }
    List<View> result = new ArrayList<>();
    Context context = host.getContext();
    // teacherInfo is not null-checked, but only the ACT branches read from it, because MANAGER
    // returns first and the later check tests the type before the group count.
    TeacherInfo teacherInfo = UserInfoManager.getManager().getTeacherInfo();
    // MANAGER gets exactly one row and one divider and skips every rule below.
    if (type == AddMembersType.MANAGER) {
      View managerItemView = createItemView(context, R.drawable.ic_vector_act_manager_setting, "管理员");
      managerItemView.setOnClickListener(v -> {
        host.pushFragment(AddMembersListFragment.newInstance("添加管理员",
            "设为管理员", AddMembersSource.MANAGER));
      });
      result.add(managerItemView);
      result.add(createLineView(context));
      return result;
    }
    // needAdd, title and clickListener let COOP and ACT share the single block below that builds
    // the school teacher row.
    boolean needAdd = false;
    String title = null;
    View.OnClickListener clickListener = null;
    if (type == AddMembersType.COOP) {
      needAdd = true;
      title = "从本校老师中选择";
      clickListener = v -> {
        host.pushFragment(AddMembersListFragment.newInstance(
            context.getString(R.string.add_my_school_teacher),
            AddMembersSource.SCHOOL));
      };
    } else if (type == AddMembersType.ACT) {
      // job codes 1 and 4 get no school teacher entry
      if (teacherInfo.getSchool() != null) {
        // Both conditions must hold, so a teacher with no school gets no school row whatever the
        // job code is.
        if (teacherInfo.getJobCode() != 1 && teacherInfo.getJobCode() != 4) {
          needAdd = true;
          title = "本校老师";
          clickListener = v -> {
            AppUtils.getButtonClick("activitymember_addschoolteacher",
                "t_app/pages/yxactivity_activitydetail");
            host.pushFragment(AddMembersListFragment.newInstance(
                context.getString(R.string.add_my_school_teacher),
                AddMembersSource.SCHOOL));
          };
        }
      }
    }
    if (needAdd) {
      View managerItemView = createItemView(context, R.drawable.ic_vector_slef_school, title);
      managerItemView.setOnClickListener(clickListener);
      result.add(managerItemView);
      result.add(createLineView(context));
    }
    // This row appears only for ACT and only with at least one cooperation group. It opens a group
    // picker rather than a members list.
    if (type == AddMembersType.ACT
        && teacherInfo.getCoopGroupNum() > 0) {
      View managerItemView =
          createItemView(context, R.drawable.ic_vector_cooperation_group,
              context.getString(R.string.cooperation_group));
      managerItemView.setOnClickListener(v -> {
        AppUtils.getButtonClick("activitymember_addgroupteacher",
            "t_app/pages/yxactivity_activitydetail");
        host.pushFragment(AddMembersCoopSelectFragment.newInstance());
      });
      result.add(managerItemView);
      result.add(createLineView(context));
    }
    // Shown only when the brand has the member component. For a type other than ACT or COOP the
    // title stays null and the row shows no text.
    if (BrandUtils.isExistsComponent("COMMON_MODULE", "MEMBER_COMPONENT")) {
      title = null;
      if (type == AddMembersType.ACT) {
        title = "所有人";
      } else if (type == AddMembersType.COOP) {
        title = "从所有人中选择";
      }
      View managerItemView = createItemView(context, R.drawable.ic_vector_all_people, title);
      managerItemView.setOnClickListener(v -> {
        // The pushed list's title is always the same, even though the row text differs by type.
        host.pushFragment(AddMembersListFragment.newInstance(
            "所有人", AddMembersSource.ALL));
      });
      result.add(managerItemView);
    }
    return result;
  }

  /**
   * The 48dp start margin equals 12dp row padding plus a 22dp icon plus a 14dp title margin, so
   * the line starts where the title text starts.
   */
  private static View createLineView(Context context) {
    View lineView = new View(context);
    LinearLayout.LayoutParams params =
        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Dimen.DP1);
    params.setMarginStart(Dimen.DP48);
    lineView.setLayoutParams(params);
    lineView.setBackgroundColor(ContextCompat.getColor(context, R.color.color_f8f8f8));
    return lineView;
  }

  /**
   * Builds a horizontal row 54dp tall containing an icon, a title and a trailing arrow, vertically
   * centred with 12dp padding on both sides.
   */
  private static View createItemView(Context context, int icon, String title) {
    LinearLayout itemView = new LinearLayout(context);
    itemView.setLayoutParams(
        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Dimen.DP54));
    itemView.setOrientation(LinearLayout.HORIZONTAL);
    itemView.setGravity(Gravity.CENTER_VERTICAL);
    itemView.setPaddingRelative(Dimen.DP12, 0, Dimen.DP12, 0);

    ImageView iconView = new ImageView(context);
    iconView.setLayoutParams(new LinearLayout.LayoutParams(Dimen.DP22, Dimen.DP22));
    iconView.setImageResource(icon);
    itemView.addView(iconView);

    TextView titleView = new TextView(context);
    // Zero width with weight 1 makes the title fill the space between the icon and the arrow, so a
    // long title cannot push the arrow out of the row.
    LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
    titleParams.setMarginStart(Dimen.DP14);
    titleView.setLayoutParams(titleParams);
    titleView.setTextSize(16);
    titleView.setTextColor(ContextCompat.getColor(context, R.color.color_111a38));
    titleView.setText(title);
    itemView.addView(titleView);

    ImageView arrowView = new ImageView(context);
    arrowView.setLayoutParams(
        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT));
    arrowView.setImageResource(R.drawable.svg_more_gray);
    itemView.addView(arrowView);
    return itemView;
  }
}
