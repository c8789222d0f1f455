/*
 * Shows mixed search results from one List<Object>. A String entry is either a section title
 * ("联系人", "聊天记录") or a "more" footer. ConversationData is a conversation row, DepartUser is a user
 * row, and MsgSerchData is a chat-history row. getItemViewType maps each entry's class to a view
 * type, and onCreateViewHolder and onBindViewHolder branch on that type. The notify* methods
 * rebuild mDatas and store the keyword that matcherSearchTitle highlights. notifySearchS appends
 * without clearing, so calling it after notifySearchF places chat history below the contacts. Row
 * clicks look up the entry by adapter position and pass it to the ItemClickeListener.
 */
package com.ch.spim.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ch.spim.MyApplication;
import com.ch.spim.R;
import com.ch.spim.greendao.dao.ConversationData;
import com.ch.spim.greendao.dao.DepartUser;
import com.ch.spim.greendao.dao.DepartUserDao;
import com.ch.spim.greendao.utils.DepartUserUtils;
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

public class MsgSearchAdapter2 extends RecyclerView.Adapter {
    /**
     * List order is display order, and each element's runtime class decides its row type.
     */
    private List<Object> mDatas = new ArrayList<>();
    /**
     * The custom view types are kept apart from RecyclerView's default type 0, which
     * getItemViewType returns for unrecognised objects.
     */
    private final int HEADER = 1001;
    private final int FOOTER = 1002;
    private final int CONTACTS = 1003;
    private final int MESSAGE = 1004;
    private final int USER = 1005;
    private ItemClickeListener mListener;
    /**
     * Set only when a notify call receives a non-empty key, so a later call with an empty key
     * leaves the previous keyword in place.
     */
    private String keyword;

    public MsgSearchAdapter2() {

    }

    public void setmListener(ItemClickeListener mListener) {
        this.mListener = mListener;
    }

    /***
     * 搜索首页刷新
     */
    public void notifySearchF(String key, List<ConversationData> chats, List<DepartUser> users) {
        // Builds the contacts section for the home search: a header, at most three entries, then a
        // "更多联系人" footer. users is read without a null check, so callers must pass a list, even an
        // empty one.
        mDatas.clear();
        if (!CommonUtil.isEmpty(key)) {
            keyword = key;
            if (!CommonUtil.isEmpty(chats)) {
                mDatas.add("联系人");
                int size = chats.size();
                // With more than three conversations, the first three are shown and users are not
                // added at all; five chats give header + 3 chats + footer.
                if (size > 3) {
                    mDatas.addAll(chats.subList(0, 3));
                    mDatas.add("更多联系人");
                } else {
                    mDatas.addAll(chats);
                    if (!users.isEmpty()) {
                        mDatas.addAll(users);
                        // mDatas here holds the header plus items, so index 4 cuts it to three
                        // items. For example, 2 chats + 4 users make 7 entries, which become
                        // header + 2 chats + 1 user + footer. The footer is added whenever four
                        // entries are reached, so 1 chat + 2 users also get one even though
                        // nothing was cut.
                        if (mDatas.size() >= 4) {
                            mDatas.subList(4, mDatas.size()).clear();
                            mDatas.add("更多联系人");
                        }
                    }
                }

            } else if (!users.isEmpty()) {
                // With no conversations, users alone fill the section under the same cap of header
                // + three entries + footer.
                mDatas.add("联系人");
                mDatas.addAll(users);
                if (mDatas.size() >= 4) {
                    mDatas.subList(4, mDatas.size()).clear();
                    mDatas.add("更多联系人");
                }
            }
        }
        notifyDataSetChanged();
    }

    /***
     * 会话搜索界面刷新
     */
    public void notifyContacts(String key, List<ConversationData> chats, List<DepartUser> users) {
        // Contacts page: every conversation and then every user, with no cap. The header is
        // inserted at index 0 only after the items are added, so an empty result shows nothing.
        // chats may be null, but users must not be.
        mDatas.clear();
        if (!CommonUtil.isEmpty(key)) {
            keyword = key;
            if (!CommonUtil.isEmpty(chats)) {
                mDatas.addAll(chats);
            }
            if (!users.isEmpty()) {
                mDatas.addAll(users);
            }

            if (!mDatas.isEmpty()) {
                mDatas.add(0, "联系人");
            }
        }
        notifyDataSetChanged();
    }


    /***
     * 搜索首页刷新
     */
    public void notifySearchS(String key, List<MsgSerchData> msgs) {

        // mDatas is not cleared, so the chat section is appended to whatever is already listed. It
        // is capped at three results plus a "更多聊天记录" footer. An empty key appends nothing but
        // still triggers a redraw.
        if (!CommonUtil.isEmpty(key)) {
            keyword = key;
            if (!CommonUtil.isEmpty(msgs)) {
                mDatas.add("聊天记录");
                int size = msgs.size();
                if (size > 3) {
                    mDatas.addAll(msgs.subList(0, 3));
                    mDatas.add("更多聊天记录");
                } else {
                    mDatas.addAll(msgs);
                }

            }
        }
        notifyDataSetChanged();
    }

    /***
     * 消息搜索界面刷新
     */
    public void notifyMsgSearch(String key, List<MsgSerchData> msgs) {
        // Message search page: a header followed by all matches, uncapped. Nothing is shown when
        // msgs is empty.
        mDatas.clear();
        if (!CommonUtil.isEmpty(key)) {
            keyword = key;
            if (!CommonUtil.isEmpty(msgs)) {
                mDatas.add("聊天记录");
                mDatas.addAll(msgs);
            }
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (HEADER == viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_main_page_search_header, parent, false);
            holder = new TitleHolder(v);
        } else if (FOOTER == viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_main_page_search_footer, parent, false);
            holder = new MoreHolder(v);
            // The footer's own text tells which section it ends: itemMoreClick receives true for
            // "更多联系人" and false for "更多聊天记录".
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        // The position is read at click time rather than captured at bind time,
                        // because a holder is rebound to other entries as the list scrolls or
                        // changes.
                        int adapterPosition = holder.getAdapterPosition();
                        Object o = mDatas.get(adapterPosition);
                        mListener.itemMoreClick("更多联系人".equals((String) o));
                    }
                }
            });
        } else if (CONTACTS == viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contact_search, parent, false);
            holder = new ChatHolder(v);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        int adapterPosition = holder.getAdapterPosition();
                        Object o = mDatas.get(adapterPosition);
                        mListener.itemContactsClick((ConversationData) o);
                    }
                }
            });
        } else if (USER == viewType) {
            // User rows reuse the contact row layout. UserHolder hides that layout's grid and
            // shows the single avatar instead.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contact_search, parent, false);
            holder = new UserHolder(v);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        int adapterPosition = holder.getAdapterPosition();
                        Object o = mDatas.get(adapterPosition);
                        mListener.itemUserClick((DepartUser) o);
                    }
                }
            });
        } else if (MESSAGE == viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message_serch_layout, parent, false);
            holder = new MsgHolder(v);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        int adapterPosition = holder.getAdapterPosition();
                        Object o = mDatas.get(adapterPosition);
                        mListener.itemMsgClick((MsgSerchData) o);
                    }
                }
            });
        } else {
            holder = new TitleHolder(null);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed from the entry, so it matches the holder class chosen in
        // onCreateViewHolder for the same position.
        int itemViewType = getItemViewType(position);
        final Object data = mDatas.get(position);
        if (itemViewType == HEADER) {
            TitleHolder h = (TitleHolder) holder;
            String header = (String) data;
            h.tvTitle.setText(header);
        } else if (itemViewType == FOOTER) {
            MoreHolder f = (MoreHolder) holder;
            String footer = (String) data;
            f.tvFooter.setText(footer);
        } else if (itemViewType == CONTACTS) {
            ConversationData cData = (ConversationData) data;
            ChatHolder cHolder = (ChatHolder) holder;
            cHolder.tvName.setText(matcherSearchTitle(cData.getName(), keyword));
            // Draws each grid cell. A null user gets the default small male avatar. Otherwise a
            // gender of 1 selects the female placeholder and any other value the male one, and the
            // user's icon is loaded over it.
            NineGridImageViewAdapter<DepartUser> mAdapter = new NineGridImageViewAdapter<DepartUser>() {
                @Override
                protected void onDisplayImage(Context context, ImageView imageView, DepartUser t) {
                    if (t == null) {
                        GlideUtils.loadHeadImage(imageView, R.drawable.ic_avatar_male_f, null);
                    } else {
                        GlideUtils.loadHeadImage(imageView, t.getGender() == 1 ? R.drawable.ic_avatar_female_f : R.drawable.ic_avatar_male_f, t.getIcon());
                    }
                }

                @Override
                protected ImageView generateImageView(Context context) {
                    return super.generateImageView(context);
                }
            };
            List<DepartUser> list = new ArrayList<>();
            // One-to-one chats show only the other party, looked up by targetId. A null result is
            // drawn by onDisplayImage with the default avatar.
            if (cData.getSessionType() == SessionType.P2P) {
                DepartUser user = DepartUserUtils.getInstence().queryByUserCode(cData.getTargetId());
                list.add(user);
            } else if (cData.getSessionType() == SessionType.Group) {
                // Group chats take the ids of at most nine members and resolve them in a single IN
                // query. Members with no local DepartUser row are simply absent from the grid.
                List<MemberInfo> Members = cData.getGroupinfo().getMembers();
                List<String> ids = new ArrayList<>();
                for (MemberInfo member : Members) {
                    ids.add(member.getId());
                    // The size check runs after each add, so a group of 12 members yields exactly
                    // ids 1 to 9.
                    if (ids.size() >= 9) {
                        break;
                    }
                }
                list = DepartUserUtils.getInstence().getDao().queryBuilder().where(DepartUserDao.Properties.UserCode.in(ids)).list();
            }
            // The adapter is set before the data so that setImagesData draws through this row's
            // onDisplayImage.
            cHolder.ivConversationAvater.setAdapter(mAdapter);
            cHolder.ivConversationAvater.setImagesData(list);
        } else if (itemViewType == USER) {
            DepartUser dData = (DepartUser) data;
            UserHolder userHolder = (UserHolder) holder;

            // INVISIBLE keeps the grid's space so the circular avatar sits in the same place. Each
            // view type has its own holder class and pool, so these visibility changes never reach
            // conversation rows.
            userHolder.ivConversationAvater.setVisibility(View.INVISIBLE);
            userHolder.ivHeader.setVisibility(View.VISIBLE);
            int gender = dData.getGender();
            int s = gender != 1 ? R.drawable.ic_avatar_male : R.drawable.ic_avatar_female;
            GlideUtils.loadHeadImageCircle(userHolder.ivHeader, s, dData.getIcon());
            // The shown text is "userName(userCode)", so a keyword matching either the name or the
            // code is highlighted.
            userHolder.tvName.setText(matcherSearchTitle(dData.getUserName() + "(" + dData.getUserCode() + ")", keyword));
        } else if (itemViewType == MESSAGE) {
            MsgSerchData mData = (MsgSerchData) data;
            MsgHolder mHolder = (MsgHolder) holder;
            ConversationData conversation = mData.getConverdata();
            mHolder.tvName.setText(conversation.getName());
            // With several hits, the row shows a count and highlights the count's digits: 12 gives
            // "12条相关聊天记录" with "12" coloured. A single hit shows the matched text with the keyword
            // coloured.
            if (mData.getFindcount() > 1) {
                mHolder.tvSerchNote.setText(matcherSearchTitle(mData.getFindcount() + "条相关聊天记录", String.valueOf(mData.getFindcount())));
            } else {
                mHolder.tvSerchNote.setText(matcherSearchTitle(mData.getSerchString(), keyword));
            }
            // Builds the same avatar grid as the conversation rows, here based on the message's
            // conversation.
            NineGridImageViewAdapter<DepartUser> mAdapter = new NineGridImageViewAdapter<DepartUser>() {
                @Override
                protected void onDisplayImage(Context context, ImageView imageView, DepartUser t) {
                    if (t == null) {
                        GlideUtils.loadHeadImage(imageView, R.drawable.ic_avatar_male_f, null);
                    } else {
                        GlideUtils.loadHeadImage(imageView, t.getGender() == 1 ? R.drawable.ic_avatar_female_f : R.drawable.ic_avatar_male_f, t.getIcon());
                    }
                }

                @Override
                protected ImageView generateImageView(Context context) {
                    return super.generateImageView(context);
                }
            };
            List<DepartUser> list = new ArrayList<>();
            if (conversation.getSessionType() == SessionType.P2P) {
                DepartUser user = DepartUserUtils.getInstence().queryByUserCode(conversation.getTargetId());
                list.add(user);
            } else if (conversation.getSessionType() == SessionType.Group) {
                List<MemberInfo> Members = conversation.getGroupinfo().getMembers();
                List<String> ids = new ArrayList<>();
                for (MemberInfo member : Members) {
                    ids.add(member.getId());
                    if (ids.size() >= 9) {
                        break;
                    }
                }
                list = DepartUserUtils.getInstence().getDao().queryBuilder().where(DepartUserDao.Properties.UserCode.in(ids)).list();
            }
            mHolder.ivConversationAvater.setAdapter(mAdapter);
            mHolder.ivConversationAvater.setImagesData(list);
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A String is a header only if it exactly matches a section title; any other String is a
        // footer. Objects of any other class fall back to RecyclerView's default type.
        Object o = mDatas.get(position);
        int i;
        if (o instanceof String) {
            boolean header = isHeader((String) o);
            i = header ? HEADER : FOOTER;
        } else if (o instanceof ConversationData) {
            i = CONTACTS;
        } else if (o instanceof MsgSerchData) {
            i = MESSAGE;
        } else if (o instanceof DepartUser) {
            i = USER;
        } else {
            i = super.getItemViewType(position);
        }
        return i;
    }

    /**
     * Only the two section titles count as headers. Both "more" labels, like every other String,
     * map to FOOTER.
     */
    private boolean isHeader(String str) {
        return "联系人".equals(str) || "聊天记录".equals(str);
    }

    /**
     * Empties the list and redraws it. keyword is kept until the next notify call with a non-empty
     * key.
     */
    public void clear() {
        mDatas.clear();
        notifyDataSetChanged();
    }


    /**
     * Holds the section title text for HEADER rows.
     */
    static class TitleHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;

        TitleHolder(View v) {
            super(v);
            tvTitle = v.findViewById(R.id.tv_title);
        }
    }

    /**
     * Holds the label for FOOTER rows; its text also decides the flag passed to itemMoreClick.
     */
    static class MoreHolder extends RecyclerView.ViewHolder {
        TextView tvFooter;

        MoreHolder(View v) {
            super(v);
            tvFooter = v.findViewById(R.id.tv_footer);
        }
    }

    /**
     * Holds the conversation name and avatar grid for CONTACTS rows.
     */
    static class ChatHolder extends RecyclerView.ViewHolder {
        NineGridImageView ivConversationAvater;
        TextView tvName;

        ChatHolder(View v) {
            super(v);
            ivConversationAvater = v.findViewById(R.id.iv_conversation_avater);
            tvName = v.findViewById(R.id.tv_name);
        }
    }

    /**
     * Holds the avatar grid only so that binding can hide it in favour of ivHeader.
     */
    static class UserHolder extends RecyclerView.ViewHolder {
        NineGridImageView ivConversationAvater;
        ImageView ivHeader;
        TextView tvName;

        UserHolder(View v) {
            super(v);
            ivConversationAvater = v.findViewById(R.id.iv_conversation_avater);
            ivHeader = v.findViewById(R.id.iv_header);
            tvName = v.findViewById(R.id.tv_name);
        }
    }

    /**
     * Holds the conversation name, avatar grid and match snippet for MESSAGE rows.
     */
    static class MsgHolder extends RecyclerView.ViewHolder {
        NineGridImageView ivConversationAvater;
        TextView tvName;
        TextView tvSerchNote;

        MsgHolder(View v) {
            super(v);
            ivConversationAvater = v.findViewById(R.id.iv_conversation_avater);
            tvName = v.findViewById(R.id.tv_name);
            tvSerchNote = v.findViewById(R.id.tv_serch_note);
        }
    }

    /**
     * Colours every non-overlapping occurrence of query in string with serch_key_work, using the
     * application context. Pattern.quote makes regex characters match literally, so "a.b" matches
     * only "a.b" and not "axb". An empty query adds no spans. Any exception is caught, and the
     * text is returned with whatever spans were already set.
     */
    private SpannableString matcherSearchTitle(String string, String query) {
        SpannableString s = new SpannableString(string);
        if (string.contains(query) && !CommonUtil.isEmpty(query)) {
            try {
                Pattern p = Pattern.compile(Pattern.quote(query));
                Matcher m = p.matcher(s);
                while (m.find()) {
                    int start = m.start();
                    int end = m.end();
                    s.setSpan(new ForegroundColorSpan(ContextCompat.getColor(MyApplication.getInstence(), R.color.serch_key_work)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } catch (Exception e) {
            }
        }
        return s;
    }

    /**
     * Has one callback per clickable row type. Each receives the entry at the clicked position,
     * and the "more" footer receives a flag that is true for contacts.
     */
    public interface ItemClickeListener {
        void itemContactsClick(ConversationData data);

        void itemMsgClick(MsgSerchData msgdata);

        void itemUserClick(DepartUser data);

        void itemMoreClick(boolean b);
    }

}
