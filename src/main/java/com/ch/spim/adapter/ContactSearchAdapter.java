/*
 * Lists conversations that match a search, each row showing the conversation name with the keyword
 * highlighted and a nine-cell avatar grid. onBind builds the grid data from the local staff table:
 * the single peer for a one-to-one session, or up to nine members for a group. setKeyword must be
 * called before rows are bound for the highlight to show.
 */
package com.ch.spim.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;
import android.widget.TextView;

import com.ch.spim.R;
import com.ch.spim.greendao.dao.ConversationData;
import com.ch.spim.greendao.dao.DepartUser;
import com.ch.spim.greendao.dao.DepartUserDao;
import com.ch.spim.greendao.utils.DepartUserUtils;
import com.ch.spim.model.GroupInfo;
import com.ch.spim.model.MemberInfo;
import com.ch.spim.utils.GlideUtils;
import com.ralmerex.imkit.common.CommonUtil;
import com.ralmerex.imkit.session.module.SessionType;
import com.ralmerex.imkit.session.ui.NineGridImageView;
import com.ralmerex.imkit.session.ui.NineGridImageViewAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ContactSearchAdapter extends SuperAdapter<ConversationData> {


    public ContactSearchAdapter(Context context, List<ConversationData> mDatas) {
        super(context, mDatas, R.layout.item_contact_search);
    }

    @Override
    public void onBind(SuperViewHolder helper, ConversationData item) {
        TextView tvName = (TextView) helper.getView(R.id.tv_name);
        tvName.setText(matcherSearchTitle(item.getName(),keyword));

        // A new grid adapter is built on each bind. A missing user gets the default male
        // placeholder and gender 1 gets the female one; the icon URL replaces either once it
        // loads.
        NineGridImageViewAdapter<DepartUser> mAdapter = new NineGridImageViewAdapter<DepartUser>() {
            @Override
            protected void onDisplayImage(Context context, ImageView imageView, DepartUser info) {
                if (info == null) {
                    GlideUtils.loadHeadImage(imageView, R.drawable.ic_avatar_male_f, null);
                } else {
                    GlideUtils.loadHeadImage(imageView, info.getGender() == 1 ? R.drawable.ic_avatar_female_f : R.drawable.ic_avatar_male_f, info.getIcon());
                }
            }

            @Override
            protected ImageView generateImageView(Context context) {
                return super.generateImageView(context);
            }
        };
        List<DepartUser> list = new ArrayList<>();

        if (item.getSessionType() == SessionType.P2P) {
            // The lookup may return null for an unknown peer, which the grid adapter draws as a
            // placeholder.
            DepartUser user = DepartUserUtils.getInstence().queryByUserCode(item.getTargetId());
            list.add(user);
        } else if (item.getSessionType() == SessionType.Group) {
            GroupInfo groupInfo = item.getGroupinfo();
            List<MemberInfo> Members = groupInfo.getMembers();
            List<String> ids = new ArrayList<>();
            // Stops after nine ids because the grid holds at most nine pictures.
            for (MemberInfo m : Members) {
                ids.add(m.getId());
                if (ids.size() >= 9) {
                    break;
                }
            }
            // Members missing from the staff table produce no avatar, so the grid can show fewer
            // than nine.
            list = DepartUserUtils.getInstence().getDao().queryBuilder().where(DepartUserDao.Properties.UserCode.in(ids)).list();
        }
        NineGridImageView iv_conversation_avater = (NineGridImageView) helper.getView(R.id.iv_conversation_avater);
        iv_conversation_avater.setAdapter(mAdapter);
        iv_conversation_avater.setImagesData(list);
    }

    private String keyword;
    public void setKeyword(String  key){
        this.keyword = key;
    }
    /**
     * Highlights each literal occurrence of keyword; Pattern.quote stops characters such as "." or
     * "(" from acting as regex. Example: text "abab" with keyword "ab" colors ranges 0–2 and 2–4.
     * A null or empty keyword, or one not found in the text, returns plain text.
     */
    private SpannableString matcherSearchTitle(String text, String keyword){
        SpannableString s = new SpannableString(text);
        if(!CommonUtil.isEmpty(keyword) && text.contains(keyword)){
            try {
                Pattern p = Pattern.compile(Pattern.quote(keyword));
                Matcher m = p.matcher(s);
                while (m.find()) {
                    int start = m.start();
                    int end = m.end();
                    s.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.serch_key_work)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }catch (Exception e){
            }
        }
        return s;
    }
}
