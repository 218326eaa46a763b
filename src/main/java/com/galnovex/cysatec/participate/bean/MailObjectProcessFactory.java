package com.galnovex.cysatec.participate.bean;

import android.support.annotation.NonNull;

import com.galnovex.cysatec.bean.MailObject;
import com.galnovex.cysatec.utils.Utility;

import java.util.List;

/**
 * mailObject处理工厂类
 */

public class MailObjectProcessFactory {
    /**
     * 负责人与参与人的的通讯录对象
     *
     * @param taskPrincipals 负责人
     * @param participants   参与人
     * @return 负责人与参与人的的通讯录对象
     */
    public static List<MailObjectType> getPrincipalAppendParticipate(List<MailObject> taskPrincipals, List<MailObject> participants) {
        // Builds a flat list where each non-empty role gets a TYPE_GROUP header row followed by
        // its TYPE_CHILD rows. Both lists must be non-null, because only emptiness is checked.
        List<MailObjectType> mailObjectTypes = Utility.listNewInstance();
        if (!taskPrincipals.isEmpty()) {
            mailObjectTypes.add(new MailObjectType.Builder(MailObjectType.TYPE_GROUP).setTitle("负责人").build());
            // Only the first principal is listed. For example, three principals give one header
            // plus one child row.
            mailObjectTypes.add(MailObjectProcessFactory.getPrincipalMailObjectType(taskPrincipals.get(0)));
        }

        if (!participants.isEmpty()) {
            mailObjectTypes.add(new MailObjectType.Builder(MailObjectType.TYPE_GROUP).setTitle("参与人").build());
            mailObjectTypes.addAll(MailObjectProcessFactory.getParticipateMailObjectType(participants));
        }
        return mailObjectTypes;
    }

    /**
     * 负责人与参与人及知会人的通讯录对象
     *
     * @param taskPrincipals 负责人
     * @param participants   参与人
     * @param noticers       知会人
     * @return 负责人与参与人及知会人的通讯录对象
     */
    public static List<MailObjectType> getPrincipalAppendParticipate(List<MailObject> taskPrincipals, List<MailObject> participants, List<MailObject> noticers) {
        // Same layout as the two-list overload, with a 知会人 section added. Here noticers may be
        // null, while the other two lists may not.
        List<MailObjectType> mailObjectTypes = Utility.listNewInstance();
        if (!taskPrincipals.isEmpty()) {
            mailObjectTypes.add(new MailObjectType.Builder(MailObjectType.TYPE_GROUP).setTitle("负责人").build());
            mailObjectTypes.add(MailObjectProcessFactory.getPrincipalMailObjectType(taskPrincipals.get(0)));
        }
        if (!participants.isEmpty()) {
            mailObjectTypes.add(new MailObjectType.Builder(MailObjectType.TYPE_GROUP).setTitle("参与人").build());
            mailObjectTypes.addAll(MailObjectProcessFactory.getParticipateMailObjectType(participants));
        }
        // A null or empty noticers list adds neither a header nor any rows, so no header ever
        // appears without children.
        if (noticers != null && !noticers.isEmpty()) {
            mailObjectTypes.add(new MailObjectType.Builder(MailObjectType.TYPE_GROUP).setTitle("知会人").build());
            mailObjectTypes.addAll(MailObjectProcessFactory.getNotifyMailObjectType(noticers));
        }
        return mailObjectTypes;
    }

    /**
     * 创建人、负责人、参与人及知会人的通讯录对象
     *
     * @param creator        创建人
     * @param taskPrincipals 负责人
     * @param participants   参与人
     * @param noticers       知会人
     * @return 创建人、负责人、参与人及知会人的通讯录对象
     */
    public static List<MailObjectType> getPrincipalAppendParticipate(MailObject creator, List<MailObject> taskPrincipals, List<MailObject> participants, List<MailObject> noticers) {
        // A null creator skips the 创建人 section entirely. The sections always come in the order
        // creator, principal, participant, noticer.
        List<MailObjectType> mailObjectTypes = Utility.listNewInstance();
        if (creator != null) {
            mailObjectTypes.add(new MailObjectType.Builder(MailObjectType.TYPE_GROUP).setTitle("创建人").build());
            mailObjectTypes.add(MailObjectProcessFactory.getCreateMailObjectType(creator));
        }
        if (!taskPrincipals.isEmpty()) {
            mailObjectTypes.add(new MailObjectType.Builder(MailObjectType.TYPE_GROUP).setTitle("负责人").build());
            mailObjectTypes.add(MailObjectProcessFactory.getPrincipalMailObjectType(taskPrincipals.get(0)));
        }
        if (!participants.isEmpty()) {
            mailObjectTypes.add(new MailObjectType.Builder(MailObjectType.TYPE_GROUP).setTitle("参与人").build());
            mailObjectTypes.addAll(MailObjectProcessFactory.getParticipateMailObjectType(participants));
        }
        if (noticers != null && !noticers.isEmpty()) {
            mailObjectTypes.add(new MailObjectType.Builder(MailObjectType.TYPE_GROUP).setTitle("知会人").build());
            mailObjectTypes.addAll(MailObjectProcessFactory.getNotifyMailObjectType(noticers));
        }
        return mailObjectTypes;
    }

    /**
     * 创建人、负责人、参与人、知会人及分享人的通讯录对象
     *
     * @param creator        创建人
     * @param taskPrincipals 负责人
     * @param participants   参与人
     * @param noticers       知会人
     * @param depShareList   分享人
     * @return 创建人、负责人、参与人、知会人及分享人的通讯录对象
     */
    public static List<MailObjectType> getPrincipalAppendParticipate(MailObject creator, List<MailObject> taskPrincipals, List<MailObject> participants, List<MailObject> noticers, List<MailObject> depShareList) {
        // This overload adds a 分享人 section after the noticers. Both noticers and depShareList may
        // be null.
        List<MailObjectType> mailObjectTypes = Utility.listNewInstance();
        if (creator != null) {
            mailObjectTypes.add(new MailObjectType.Builder(MailObjectType.TYPE_GROUP).setTitle("创建人").build());
            mailObjectTypes.add(getCreateMailObjectType(creator));
        }
        // The incoming taskPrincipals is replaced by a new list here, so the check below sees that
        // new list and not the caller's principals.
        taskPrincipals = Utility.listNewInstance();
        if (!taskPrincipals.isEmpty()) {
            mailObjectTypes.add(new MailObjectType.Builder(MailObjectType.TYPE_GROUP).setTitle("负责人").build());
            mailObjectTypes.add(MailObjectProcessFactory.getPrincipalMailObjectType(taskPrincipals.get(0)));
        }
        if (!participants.isEmpty()) {
            mailObjectTypes.add(new MailObjectType.Builder(MailObjectType.TYPE_GROUP).setTitle("参与人").build());
            mailObjectTypes.addAll(MailObjectProcessFactory.getParticipateMailObjectType(participants));
        }
        if (noticers != null && !noticers.isEmpty()) {
            mailObjectTypes.add(new MailObjectType.Builder(MailObjectType.TYPE_GROUP).setTitle("知会人").build());
            mailObjectTypes.addAll(MailObjectProcessFactory.getNotifyMailObjectType(noticers));
        }
        // The share section follows the same rule as noticers: it appears only for a non-null,
        // non-empty list.
        if (depShareList != null && !depShareList.isEmpty()) {
            mailObjectTypes.add(new MailObjectType.Builder(MailObjectType.TYPE_GROUP).setTitle("分享人").build());
            mailObjectTypes.addAll(MailObjectProcessFactory.getShareMailObjectType(depShareList));
        }
        return mailObjectTypes;
    }

    /**
     * 参与人的通讯录对象
     *
     * @param participants 参与人
     * @return 参与人的通讯录对象
     */
    @Deprecated
    public static List<MailObjectType> getParticipateMailObjectType(List<MailObject> participants) {
        // Every participant becomes one child row titled 参与人. An empty list yields an empty list.
        return getMailObjectTypesByTitle(participants, "参与人");
    }

    /**
     * 负责人的通讯录对象
     *
     * @param mailObject 负责人
     * @return 负责人的通讯录对象
     */
    @Deprecated
    public static MailObjectType getPrincipalMailObjectType(MailObject mailObject) {
        return getMailObjectTypeByTitle(mailObject, "负责人");
    }

    /**
     * 创建人的通讯录对象
     *
     * @param mailObject 创建人
     * @return 创建人的通讯录对象
     */
    @Deprecated
    public static MailObjectType getCreateMailObjectType(MailObject mailObject) {
        return getMailObjectTypeByTitle(mailObject, "创建人");
    }

    /**
     * 知会人的通讯录对象
     *
     * @param mailObject 知会人
     * @return 知会人的通讯录对象
     */
    @Deprecated
    public static List<MailObjectType> getNotifyMailObjectType(List<MailObject> mailObject) {
        return getMailObjectTypesByTitle(mailObject, "知会人");
    }

    /**
     * 分享人的通讯录对象
     *
     * @param shareList 分享人
     * @return 分享人的通讯录对象
     */
    @Deprecated
    public static List<MailObjectType> getShareMailObjectType(List<MailObject> shareList) {
        return getMailObjectTypesByTitle(shareList, "分享人");
    }

    /**
     * Always returns a new list with one TYPE_CHILD row per input item, in input order. The input
     * must be non-null.
     */
    @NonNull
    public static List<MailObjectType> getMailObjectTypesByTitle(List<MailObject> mailObject, String title) {
        List<MailObjectType> mailObjectTypes = Utility.listNewInstance();
        for (int i = 0, size = mailObject.size(); i < size; i++) {
            mailObjectTypes.add(new MailObjectType.Builder(MailObjectType.TYPE_CHILD).setTitle(title).setMailObject(mailObject.get(i)).build());
        }
        return mailObjectTypes;
    }

    /**
     * Creates a single child row. The title also decides the default sort order in MailObjectType.
     */
    public static MailObjectType getMailObjectTypeByTitle(MailObject mailObject, String title) {
        return new MailObjectType.Builder(MailObjectType.TYPE_CHILD).setTitle(title).setMailObject(mailObject).build();
    }
}
