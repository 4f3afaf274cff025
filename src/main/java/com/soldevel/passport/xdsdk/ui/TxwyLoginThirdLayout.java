/*
 * Builds a login screen entirely in code as a tree of RelativeLayouts, with no inflated layout
 * file. The constructor gives the root its background and full size, then initView fills a
 * centered panel with a close button, a logo, one social button chosen by a config value, a Google
 * button, a captioned divider and a bottom row of guest and account entries. Two values read
 * through XDHelper.getThirdParty decide which social button appears and whether the account entry
 * shows. Views get ids looked up by resource name, while a few sibling anchors use literal ids so
 * RelativeLayout rules can refer to them.
 */
package com.soldevel.passport.xdsdk.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soldevel.passport.xdsdk.XDHelper;

import static com.soldevel.passport.xdsdk.utils.TxwyLayout.L1080P;

/**
 * Root view of the screen; every child is created and placed once in the constructor, and the
 * config values are read only then, so a built instance does not follow later config changes.
 */
public class TxwyLoginThirdLayout extends RelativeLayout {
    /**
     * Context for every child view and for the resource and config lookups in initView and both
     * button helpers.
     */
    private Activity context;

    /**
     * The context field is assigned before initBase and initView because both, and the helpers
     * they call, read it; initBase only styles the root, so its order against initView is free.
     */
    public TxwyLoginThirdLayout(Activity context) {
        super(context);
        this.context = context;
        initBase();
        initView();
    }

    private void initBase() {
        setBackgroundResource(XDHelper.getIdentifier(context,"txwy_main_activity_bg", "drawable"));
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        setLayoutParams(lp);
    }

    /**
     * The lint suppression covers the literal integers given to setId below, which are needed so
     * sibling rules have ids to point at.
     */
    @SuppressLint("ResourceType")
    private void initView() {
        RelativeLayout contentLayout = new RelativeLayout(context);
        // Panel sized L1080P.w(1000) by L1080P.h(670) and centered in the root; every later widget
        // except the final FrameLayout goes inside it.
        LayoutParams layoutParams = new LayoutParams(L1080P.w(1000),L1080P.h(670));
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        contentLayout.setId(XDHelper.getIdentifier(context,"rl_main", "id"));
        contentLayout.setBackgroundResource(XDHelper.getIdentifier(context,"v4_txwy_xd_login_main_bg", "drawable"));
        addView(contentLayout,layoutParams);

        // The btn_close id sits on this 76x76 box pinned to the panel's top-right corner, not on
        // the 36x36 icon centered inside it, so the view carrying the id is larger than the
        // visible image.
        RelativeLayout closeLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams layoutParams1 = new LayoutParams(L1080P.w(76),L1080P.h(76));
        layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        closeLayout.setId(XDHelper.getIdentifier(context,"btn_close", "id"));
        contentLayout.addView(closeLayout,layoutParams1);
        RelativeLayout.LayoutParams layoutParams2 = new LayoutParams(L1080P.w(36),L1080P.h(36));
        layoutParams2.addRule(RelativeLayout.CENTER_IN_PARENT);
        ImageView closeImg =new ImageView(context);
        closeImg.setImageResource(XDHelper.getIdentifier(context,"txwy_xd_btn_close", "drawable"));
        closeLayout.addView(closeImg,layoutParams2);

        // logo
        ImageView logoImg = new ImageView(context);
        // Logo 600x120 with a top margin of 30; its id is the anchor that both social buttons and
        // the Google button hang BELOW.
        LayoutParams layoutParams3 = new LayoutParams(L1080P.w(600),L1080P.h(120));
        layoutParams3.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParams3.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams3.topMargin = L1080P.h(30);
        logoImg.setId(XDHelper.getIdentifier(context,"iv_logo", "id"));
        logoImg.setImageResource(XDHelper.getIdentifier(context,"v4_txwy_xd_login_icon", "drawable"));
        contentLayout.addView(logoImg,layoutParams3);

        //是否显示推特
        String loginTypeEntry = XDHelper.getThirdParty(context,"txwy_login_facebook_or_twitter");
        // Any value other than exactly "twitter", including null, which TextUtils.equals accepts,
        // yields the Facebook button; only one of the two buttons is ever added, each under its
        // own id.
        if (TextUtils.equals(loginTypeEntry,"twitter")){
            // 推特登录
            ImageView twitterImg = new ImageView(context);
            LayoutParams layoutParams5 = new LayoutParams(LayoutParams.FILL_PARENT,L1080P.h(100));
            layoutParams5.addRule(RelativeLayout.BELOW, logoImg.getId());
            layoutParams5.addRule(RelativeLayout.CENTER_HORIZONTAL);
            // Twitter sits 34 units below the logo, 11 units higher than the Facebook button's 45.
            layoutParams5.topMargin = L1080P.h(34);
            layoutParams5.leftMargin = L1080P.h(150);
            layoutParams5.rightMargin = L1080P.h(150);
            twitterImg.setId(XDHelper.getIdentifier(context,"iv_twitter_login", "id"));
            twitterImg.setImageResource(XDHelper.getIdentifier(context,"txwy_xd_btn_twitter", "drawable"));
            contentLayout.addView(twitterImg,layoutParams5);
        }else{
            //FB登録
            // 脸书
            ImageView facebookImg = new ImageView(context);
            LayoutParams layoutParams4 = new LayoutParams(LayoutParams.FILL_PARENT,L1080P.h(100));
            layoutParams4.addRule(RelativeLayout.BELOW, logoImg.getId());
            layoutParams4.addRule(RelativeLayout.CENTER_HORIZONTAL);
            layoutParams4.topMargin = L1080P.h(45);
            layoutParams4.rightMargin = L1080P.h(150);
            layoutParams4.leftMargin = L1080P.h(150);
            facebookImg.setId(XDHelper.getIdentifier(context,"iv_fb_login", "id"));
            facebookImg.setImageResource(XDHelper.getIdentifier(context,"v4_txwy_btn_facebook", "drawable"));
            contentLayout.addView(facebookImg,layoutParams4);
        }


        // Also anchored below the logo rather than below the social button, and pushed down by
        // margin instead: with a top margin of 175 and the social button taking 45+100 (Facebook)
        // or 34+100 (Twitter), the gap is 30 or 41 units, so changing a social button's height or
        // margin means redoing this margin.
        ImageView googleImg = new ImageView(context);
        LayoutParams layoutParams5 = new LayoutParams(LayoutParams.FILL_PARENT,L1080P.h(100));
        layoutParams5.addRule(RelativeLayout.BELOW, logoImg.getId());
        layoutParams5.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams5.topMargin = L1080P.h(175);
        layoutParams5.leftMargin = L1080P.h(150);
        layoutParams5.rightMargin = L1080P.h(150);
        googleImg.setId(XDHelper.getIdentifier(context,"iv_gg_login", "id"));
        googleImg.setImageResource(XDHelper.getIdentifier(context,"v4_txwy_btn_google", "drawable"));
        contentLayout.addView(googleImg,layoutParams5);

        RelativeLayout dividingLineLayout = new RelativeLayout(context);
        // Literal id 102102 is what bottomLayout's BELOW rule refers to.
        dividingLineLayout.setId(102102);
        LayoutParams layoutParams6 = new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
        layoutParams6.addRule(RelativeLayout.BELOW, googleImg.getId());
        layoutParams6.topMargin = L1080P.h(65);
        layoutParams6.leftMargin = L1080P.h(150);
        layoutParams6.rightMargin = L1080P.h(150);
        contentLayout.addView(dividingLineLayout,layoutParams6);

        TextView textView = new TextView(context);
        LayoutParams layoutParams7 = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        layoutParams7.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // Id 101010 lets the two lines take LEFT_OF and RIGHT_OF rules against this caption.
        textView.setId(101010);
        textView.setText(context.getResources().getString(XDHelper.getIdentifier(context,"LOGIN_THIRD_VIEW_OTHER_TYPE_ALERT","string")));
        textView.setTextColor(0xFFB5B3B4);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, L1080P.getFontSize(35));
        dividingLineLayout.addView(textView,layoutParams7);

        View lineview1 = new View(context);
        // One pixel tall and MATCH_PARENT wide, but the LEFT_OF rule cuts the right edge, so the
        // line runs from the row's left edge to 25 units short of the caption; lineview2 mirrors
        // this on the right.
        LayoutParams layoutParams8 = new LayoutParams(LayoutParams.FILL_PARENT,1);
        layoutParams8.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams8.addRule(RelativeLayout.LEFT_OF,textView.getId());
        layoutParams8.rightMargin = L1080P.h(25);
        lineview1.setBackgroundResource(XDHelper.getIdentifier(context,"v4_txwy_line", "drawable"));
        dividingLineLayout.addView(lineview1,layoutParams8);

        View lineview2 = new View(context);
        LayoutParams layoutParams9 = new LayoutParams(LayoutParams.FILL_PARENT,1);
        layoutParams9.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams9.addRule(RelativeLayout.RIGHT_OF, textView.getId());
        layoutParams9.leftMargin = L1080P.h(25);
        lineview2.setBackgroundResource(XDHelper.getIdentifier(context,"v4_txwy_line", "drawable"));
        dividingLineLayout.addView(lineview2,layoutParams9);

        // Pinned below the divider (plus 40) and to the panel's bottom (less 45) at once, so its
        // height is the strip between those edges rather than its content height.
        RelativeLayout bottomLayout = new RelativeLayout(context);
        LayoutParams layoutParams10 = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        layoutParams10.addRule(RelativeLayout.BELOW, dividingLineLayout.getId());
        layoutParams10.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams10.topMargin = L1080P.h(40);
        layoutParams10.bottomMargin = L1080P.h(45);
        contentLayout.addView(bottomLayout,layoutParams10);

        // 线
        String showAccountEntry = XDHelper.getThirdParty(context,"txwy_show_account_entry");
        // Only the exact string "false" hides the account entry; null or any other value keeps it.
        boolean isShowEntry = true;
        if (TextUtils.equals(showAccountEntry,"false")){
            isShowEntry = false;
        }

        // The 1px vertical separator is the shared center anchor for both entries; it is added
        // only when the account entry shows.
        View viewLine3 = new View(context);
        viewLine3.setId(103103);
        viewLine3.setBackgroundResource(XDHelper.getIdentifier(context,"v4_txwy_line", "drawable"));
        RelativeLayout.LayoutParams layoutParams11 = new RelativeLayout.LayoutParams(1, LayoutParams.MATCH_PARENT);
        layoutParams11.addRule(RelativeLayout.CENTER_HORIZONTAL);
        if (isShowEntry){
            bottomLayout.addView(viewLine3, layoutParams11);
        }

        //游客
        RelativeLayout guestLayout =getBtnGuestLayout();
        guestLayout.setId(XDHelper.getIdentifier(context,"login_guest_btn_layout_id", "id"));
        LayoutParams layoutParams4 = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        // With the separator present the guest entry ends 65 units left of it; without it there is
        // nothing to anchor to, so the entry is centered alone.
        if (isShowEntry){
            layoutParams4.addRule(LEFT_OF,viewLine3.getId());
            layoutParams4.rightMargin = L1080P.w(65);
        }else{
            layoutParams4.addRule(RelativeLayout.CENTER_HORIZONTAL);
        }
        bottomLayout.addView(guestLayout,layoutParams4);

        //账号登录
        RelativeLayout xdLayout = getBtnAccountLayout();
        xdLayout.setId(XDHelper.getIdentifier(context,"login_account_btn_layout_id", "id"));
        // A new params object is needed because the guest layout keeps the previous one.
        layoutParams4 = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        // When hidden, the account entry is still added but GONE, so it takes no space, gets no
        // position rules and its id stays in the view tree.
        if (!isShowEntry){
            xdLayout.setVisibility(GONE);
        }else{
            layoutParams4.addRule(RIGHT_OF,viewLine3.getId());
            layoutParams4.leftMargin = L1080P.w(65);
        }
        bottomLayout.addView(xdLayout,layoutParams4);

        // Added last to the root, so it is drawn over the panel; it starts empty and carries the
        // fl_content id.
        FrameLayout frameLayout = new FrameLayout(context);
        LayoutParams layoutParams12 = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
        layoutParams12.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParams12.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams12.addRule(RelativeLayout.ALIGN_PARENT_START);
        frameLayout.setId(XDHelper.getIdentifier(context,"fl_content", "id"));
        addView(frameLayout,layoutParams12);
    }


    /**
     * Caption aligned to the right with the icon placed LEFT_OF it 15 units away; the caption is
     * added first and given id 104104 so the icon's rule has an anchor.
     */
    @SuppressLint("ResourceType")
    private RelativeLayout getBtnGuestLayout() {
        RelativeLayout layout = new RelativeLayout(context);
        TextView textViewGuest = new TextView(context);
        RelativeLayout.LayoutParams layoutParams =new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        textViewGuest.setId(104104);
        textViewGuest.setText(context.getResources().getString(XDHelper.getIdentifier(context,"GUEST_FIRST_LOGON_LOGIN","string")));
        textViewGuest.setTextColor(0xFFB5B3B4);
        textViewGuest.setTextSize(TypedValue.COMPLEX_UNIT_PX, L1080P.getFontSize(35));
        layout.addView(textViewGuest,layoutParams);

        ImageView guestLoginImg = new ImageView(context);
        RelativeLayout.LayoutParams layoutParams1 =new RelativeLayout.LayoutParams(L1080P.w(60),L1080P.h(42));
        layoutParams1.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams1.addRule(RelativeLayout.LEFT_OF,textViewGuest.getId());
        layoutParams1.rightMargin = L1080P.w(15);
        guestLoginImg.setId(XDHelper.getIdentifier(context,"iv_guest_login", "id"));
        guestLoginImg.setImageResource(XDHelper.getIdentifier(context,"v4_txwy_login_guest","drawable"));
        layout.addView(guestLoginImg,layoutParams1);
        return layout;
    }

    /**
     * Mirror of the guest entry: icon at the left edge, caption RIGHT_OF it; RelativeLayout counts
     * the icon's 15-unit right margin when placing the caption, so the gap matches the guest
     * entry's, and the icon's resource-named id serves as the anchor.
     */
    private RelativeLayout getBtnAccountLayout() {
        RelativeLayout layout = new RelativeLayout(context);
        ImageView accountLoginImg = new ImageView(context);
        RelativeLayout.LayoutParams layoutParams1 =new RelativeLayout.LayoutParams(L1080P.w(60),L1080P.h(42));
        layoutParams1.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams1.rightMargin = L1080P.w(15);
        accountLoginImg.setId(XDHelper.getIdentifier(context,"iv_login", "id"));
        accountLoginImg.setImageResource(XDHelper.getIdentifier(context,"v4_txwy_login_xd","drawable"));
        layout.addView(accountLoginImg,layoutParams1);

        TextView textViewXD = new TextView(context);
        RelativeLayout.LayoutParams layoutParams =new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.addRule(RelativeLayout.RIGHT_OF,accountLoginImg.getId());
        textViewXD.setText(context.getResources().getString(XDHelper.getIdentifier(context,"LOGIN_THIRD_VIEW_OTHER_TYPE_ACCOUNT","string")));
        textViewXD.setTextColor(0xFFB5B3B4);
        textViewXD.setTextSize(TypedValue.COMPLEX_UNIT_PX, L1080P.getFontSize(35));
        layout.addView(textViewXD, layoutParams);
        return layout;
    }
}
