/*
 * Static entry point for changes to locally stored conversations, kept through ConversationUtils.
 * When isPush is true, most methods then call CzyEventManager.sendConversionListUpEvent so the
 * conversation list can refresh. The group-creation methods build a Group ConversationData and
 * fetch its details with HttpTools.getGroupInfo. They insert the row only inside the asynchronous
 * callback, so it exists only after a usable response arrives. creatGroupNet creates the group on
 * the server, posts a GROUP_CREAT event on EventBus and opens the session. Deletions also clear
 * the message history through MsgHistoryManager.
 */
package com.ralmerex.imkit.service;

import android.app.Activity;

import com.ch.spim.adapter.ConversationListAdapter;
import com.ch.spim.greendao.dao.ConversationData;
import com.ch.spim.greendao.utils.ConversationUtils;
import com.ch.spim.model.BaseResponse;
import com.ch.spim.model.CreatGroupReponse;
import com.ch.spim.model.GroupInfo;
import com.ch.spim.model.MemberInfo;
import com.ch.spim.utils.DateUtils;
import com.ch.spim.utils.cache.SpUtils;
import com.ralmerex.imkit.api.CzyimUIKit;
import com.ralmerex.imkit.common.CommonUtil;
import com.ralmerex.imkit.common.ToastHelper;
import com.ralmerex.imkit.service.event.CzyEventManager;
import com.ralmerex.imkit.service.event.CzyIMEvent;
import com.ralmerex.imkit.service.http.DefineCallback;
import com.ralmerex.imkit.service.http.HttpTools;
import com.ralmerex.imkit.service.model.CzyImEventType;
import com.ralmerex.imkit.service.model.GroupOperateData;
import com.ralmerex.imkit.service.model.LastMsg;
import com.ralmerex.imkit.session.module.SessionType;
import com.yanzhenjie.kalle.simple.SimpleResponse;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ConversionManager {
    /**
     * A null or empty result is returned as it is. Sorting by ConversationListAdapter.sortMessages
     * happens only when sort is true and there is at least one row.
     */
    public static List<ConversationData> queryAllasc(boolean sort) {
        List<ConversationData> result = ConversationUtils.getInstence().queryAllasc();
        if (!CommonUtil.isEmpty(result)) {
            if (sort) {
                ConversationListAdapter.sortMessages(result);
            }
        }
        return result;
    }

    public static void upGroupConversion(boolean isPush, List<GroupInfo> arrays) {
        ConversationUtils.getInstence().upGroupConversion(arrays);
        if (isPush) {
            CzyEventManager.sendConversionListUpEvent();
        }
    }

    /**
     * Before the request, it stores a LastMsg stamped with the current time under the group id.
     * The conversation row is written later, only if the response body and its data are both
     * non-null; otherwise nothing is inserted and no refresh event is sent.
     */
    public static void creatGroup(boolean isPush, GroupOperateData groupData) {
        final ConversationData conversationData = new ConversationData();
        conversationData.setSessionType(SessionType.Group);
        conversationData.setTargetId(groupData.getGroupId());

        LastMsg lastMsg = new LastMsg();
        lastMsg.setConversationTime(DateUtils.nowPreciseFormatTime());
        SpUtils.getInstance().putMessageContent(groupData.getGroupId(), lastMsg);
        // DefineCallback gets null here, whereas creatGroupEnter passes its activity.
        HttpTools.getGroupInfo(groupData.getGroupId(), new DefineCallback<BaseResponse<GroupInfo>>(null) {
            @Override
            public void onResponse(SimpleResponse<BaseResponse<GroupInfo>, String> response) {
                BaseResponse<GroupInfo> baseResponse = response.succeed();
                if (baseResponse != null) {
                    GroupInfo infoDetail = baseResponse.getData();
                    if (infoDetail == null) {
                        return;
                    }
                    conversationData.setName(CommonUtil.convertEmpty(infoDetail.getName()));
                    conversationData.setGroupinfo(infoDetail);
                    // insertOrReplace overwrites an existing row with the same key rather than
                    // adding a duplicate.
                    ConversationUtils.getInstence().getDao().insertOrReplace(conversationData);
                    if (isPush) {
                        CzyEventManager.sendConversionListUpEvent();
                    }
                }
            }
        });
    }

    /**
     * Same flow as creatGroup, but no LastMsg timestamp is stored before the request.
     */
    public static void creatGroupByTagid(boolean isPush, String grouptargrtid) {
        final ConversationData conversationData = new ConversationData();
        conversationData.setSessionType(SessionType.Group);
        conversationData.setTargetId(grouptargrtid);
        HttpTools.getGroupInfo(grouptargrtid, new DefineCallback<BaseResponse<GroupInfo>>(null) {
            @Override
            public void onResponse(SimpleResponse<BaseResponse<GroupInfo>, String> response) {
                BaseResponse<GroupInfo> baseResponse = response.succeed();
                if (baseResponse != null) {
                    GroupInfo infoDetail = baseResponse.getData();
                    conversationData.setName(CommonUtil.convertEmpty(infoDetail.getName()));
                    conversationData.setGroupinfo(infoDetail);
                    ConversationUtils.getInstence().getDao().insertOrReplace(conversationData);
                    if (isPush) {
                        CzyEventManager.sendConversionListUpEvent();
                    }
                }
            }
        });
    }

    /**
     * The caller's activity is given to the callback. After the response, the group row is
     * inserted, the session is opened with that activity, and the activity is then finished.
     */
    public static void creatGroupEnter(final Activity activity, boolean isPush, String grouptargrtid) {
        final ConversationData conversationData = new ConversationData();
        conversationData.setSessionType(SessionType.Group);
        conversationData.setTargetId(grouptargrtid);

        LastMsg lastMsg = new LastMsg();
        lastMsg.setConversationTime(DateUtils.nowPreciseFormatTime());
        SpUtils.getInstance().putMessageContent(grouptargrtid, lastMsg);

        HttpTools.getGroupInfo(grouptargrtid, new DefineCallback<BaseResponse<GroupInfo>>(activity) {
            @Override
            public void onResponse(SimpleResponse<BaseResponse<GroupInfo>, String> response) {
                BaseResponse<GroupInfo> baseResponse = response.succeed();
                if (baseResponse != null) {
                    GroupInfo infoDetail = baseResponse.getData();
                    conversationData.setName(CommonUtil.convertEmpty(infoDetail.getName()));
                    conversationData.setGroupinfo(infoDetail);
                    ConversationUtils.getInstence().getDao().insertOrReplace(conversationData);
                    // The session opens with the row already inserted, so the stored conversation
                    // and the one passed in match.
                    CzyimUIKit.startCommonSession(activity, conversationData);
                    if (isPush) {
                        CzyEventManager.sendConversionListUpEvent();
                    }
                }

                // This runs whether or not the response held data, so the calling screen closes
                // after every response it receives.
                if(activity!=null&&!activity.isFinishing())
                {
                    activity.finish();
                }
            }
        });
    }

    public static void upConversation(boolean isPush, ConversationData conversationData) {
        ConversationUtils.getInstence().upConversation(conversationData);
        if (isPush) {
            CzyEventManager.sendConversionListUpEvent();
        }
    }

    /**
     * Removes both the stored conversation and its message history, keyed by the conversation's
     * target id.
     */
    public static void deleteByTargetId(boolean isPush, ConversationData conversationData) {
        ConversationUtils.getInstence().deleteById(conversationData);
        MsgHistoryManager.cleanMessageHistory(conversationData.getTargetId(), null);
        if (isPush) {
            CzyEventManager.sendConversionListUpEvent();
        }
    }

    /**
     * Same as the ConversationData overload, but takes the target id directly.
     */
    public static void deleteByTargetId(boolean isPush, String targetId) {
        ConversationUtils.getInstence().deleteById(targetId);
        MsgHistoryManager.cleanMessageHistory(targetId,null);
        if (isPush) {
            CzyEventManager.sendConversionListUpEvent();
        }
    }

    /**
     * Only the stored name of the conversation with this target id changes.
     */
    public static void upConversionName(boolean isPush, String targetId, String newname) {
        ConversationUtils.getInstence().upGroupNameByid(targetId, newname);

        if (isPush) {
            CzyEventManager.sendConversionListUpEvent();
        }
    }

    public static void upGroupInfo(boolean isPush, String targetId, GroupInfo groupInfo) {
        ConversationUtils.getInstence().upGroupInfo(targetId, groupInfo);
        if (isPush) {
            CzyEventManager.sendConversionListUpEvent();
        }
    }

    /**
     * Writes nothing to the store; it only triggers the list refresh when isPush is true.
     */
    public static void creatP2pChat(boolean isPush, ConversationData conversationData) {
        if (isPush) {
            CzyEventManager.sendConversionListUpEvent();
        }
    }

    /**
     * Persists the pinned state; the list order that reflects it comes from the sort in
     * queryAllasc.
     */
    public static void toTop(boolean isPush, ConversationData conversationData, boolean isToTop) {
        ConversationUtils.getInstence().setTop(conversationData, isToTop);
        if (isPush) {
            CzyEventManager.sendConversionListUpEvent();
        }
    }

    /**
     * Persists the do-not-disturb flag for this conversation.
     */
    public static void noDisturb(boolean isPush, ConversationData conversationData, boolean isNoDisturb) {
        ConversationUtils.getInstence().setNoDisturb(conversationData, isNoDisturb);
        if (isPush) {
            CzyEventManager.sendConversionListUpEvent();
        }
    }

    /**
     * Sends the current account, the name, an empty string and the member list to the server. On
     * success it toasts the group name. If the reply carries group data, it then posts a
     * GROUP_CREAT event and opens the new group's session. On failure it toasts response.failed().
     * No row is inserted directly here.
     */
    public static void creatGroupNet(final Activity activity, final String name, List<MemberInfo> infos) {
        HttpTools.creatGroup(activity, CzyimUIKit.getAccount(), name, "", infos, new DefineCallback<CreatGroupReponse>(activity) {
            @Override
            public void onResponse(SimpleResponse<CreatGroupReponse, String> response) {
                if (response.isSucceed()) {
                    ToastHelper.showToastDeafutl("群【" + name + "】新建成功");
                    CreatGroupReponse reponse = response.succeed();
                    if (reponse != null) {
                        GroupInfo data = reponse.getData();
                        if (data != null) {
                            GroupOperateData groupOperateCommandData = new GroupOperateData();
                            groupOperateCommandData.setGroupName(data.getName());
                            groupOperateCommandData.setGroupId(data.getId());
                            groupOperateCommandData.setOperateType(0);
                            groupOperateCommandData.setOperator(CzyimUIKit.getAccount());

                            CzyIMEvent imEvent = new CzyIMEvent(CzyImEventType.GROUP_CREAT);
                            imEvent.setGroupData(groupOperateCommandData);
                            // The event is posted before the session starts, so subscribers see
                            // the new group first.
                            EventBus.getDefault().post(imEvent);

                            ConversationData conversationData = new ConversationData();
                            conversationData.setGroupinfo(data);
                            conversationData.setSessionType(SessionType.Group);
                            conversationData.setTargetId(groupOperateCommandData.getGroupId());
                            // The name comes from the server's reply, not from the name argument;
                            // a null name becomes the result of convertEmpty.
                            conversationData.setName(CommonUtil.convertEmpty(groupOperateCommandData.getGroupName()));
                            CzyimUIKit.startCommonSession(activity, conversationData);
                        }
                    }
                } else {
                    ToastHelper.showToastDeafutl(response.failed());
                }
            }
        });
    }

}
