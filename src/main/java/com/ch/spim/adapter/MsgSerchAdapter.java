/*
 * Binds each message-search result row: the conversation name, a note line, and a nine-grid
 * avatar. The note either counts the matching records or shows the single matched text with the
 * keyword colored. For one-to-one sessions the grid gets the one user found by the target id. For
 * group sessions it gets up to nine members read from the local DepartUser table. setKeyword must
 * be called before rows bind, or single-match notes are shown without highlighting.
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
import com.ch.spim.model.MsgSerchData;
import com.ch.spim.utils.GlideUtils;
import com.ralmerex.imkit.common.CommonUtil;
import com.ralmerex.imkit.session.module.SessionType;
import com.ralmerex.imkit.session.ui.NineGridImageView;
import com.ralmerex.imkit.session.ui.NineGridImageViewAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MsgSerchAdapter extends SuperAdapter<MsgSerchData> {
    /**
     * Used only for single-match rows; stays null until setKeyword is called.
     */
    private String keyword;

    public MsgSerchAdapter(Context context, List<MsgSerchData> mDatas) {
        super(context, mDatas, R.layout.item_message_serch_layout);
    }


    @Override
    public void onBind(SuperViewHolder helper, final MsgSerchData item) {
        ConversationData info = item.getConverdata();
        helper.setText(R.id.tv_name, info.getName());
        TextView serchNote = (TextView) helper.getView(R.id.tv_serch_note);
        // With several matches the count itself is highlighted, e.g. findcount 5 gives "5条相关聊天记录"
        // with "5" colored.
        if(item.getFindcount()>1){
            serchNote.setText(matcherSearchTitle(item.getFindcount() +
                    "条相关聊天记录",String.valueOf(item.getFindcount())));
        } else{
            serchNote.setText(matcherSearchTitle(item.getSerchString(),keyword));
        }
        NineGridImageViewAdapter<DepartUser> mAdapter = new NineGridImageViewAdapter<DepartUser>() {
            @Override
            protected void onDisplayImage(Context context, ImageView imageView, DepartUser info) {
                int rid = R.drawable.ic_avatar_male_f;
                // The P2P lookup result is added to the list without a check, so a null entry gets
                // the default avatar and no image URL.
                if (info == null) {
                    GlideUtils.loadHeadImage(imageView, R.drawable.ic_avatar_male_f, null);
                } else {
                    // Gender 1 selects the female placeholder; any other value keeps the male one.
                    GlideUtils.loadHeadImage(imageView, info.getGender() == 1 ? R.drawable.ic_avatar_female_f : rid, info.getIcon());
                }
            }

            @Override
            protected ImageView generateImageView(Context context) {
                return super.generateImageView(context);
            }
        };
        // Stays empty for session types other than P2P and Group, so the grid shows no images.
        List<DepartUser> list=new ArrayList<>();
        if (info.getSessionType() == SessionType.P2P) {
            DepartUser user = DepartUserUtils.getInstence().queryByUserCode(info.getTargetId());
            list.add(user);
        } else if (info.getSessionType() == SessionType.Group) {
            GroupInfo groupInfo = info.getGroupinfo();
            List<MemberInfo> Members=groupInfo.getMembers();
            List<String> ids=new ArrayList<>();
            // 九宫格头像最多取9个成员
            for (MemberInfo m:Members){
                ids.add(m.getId());
                if(ids.size()>=9){
                    break;
                }
            }
            // Members with no matching DepartUser row are absent from the result, so the grid can
            // show fewer images than ids collected.
            list=DepartUserUtils.getInstence().getDao().queryBuilder().where(DepartUserDao.Properties.UserCode.in(ids)).list();

        }
        NineGridImageView iv_conversation_avater = (NineGridImageView) helper.getView(R.id.iv_conversation_avater);
        iv_conversation_avater.setAdapter(mAdapter);
        iv_conversation_avater.setImagesData(list);
    }
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
    /**
     * Highlights every literal occurrence; quote() makes regex characters in the keyword match as
     * plain text. A null or empty keyword, or one absent from the text, returns the text
     * unstyled.
     */
    private SpannableString matcherSearchTitle(String text, String keyword) {
        SpannableString s = new SpannableString(text);
        if(CommonUtil.isEmpty(keyword)||!text.contains(keyword)){
            return s;
        }
        Pattern p;
        try {
            // Example: text "abcab" with keyword "ab" yields spans [0,2) and [3,5).
            p = Pattern.compile(Pattern.quote(keyword));
            Matcher m = p.matcher(s);
            while (m.find()) {
                int start = m.start();
                int end = m.end();
                // EXCLUSIVE_EXCLUSIVE keeps text inserted at a span's edges from taking the
                // highlight color.
                s.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.serch_key_work)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//需要处理的文本，高亮开始位置，结束位置
            }
        } catch (Exception e) {

        }
        return s;
    }
}
