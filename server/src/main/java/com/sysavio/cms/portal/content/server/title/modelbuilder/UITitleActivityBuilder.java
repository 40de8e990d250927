/*
 * Fills a UITitleActivity for one title from the activity service, using two lists: work orders
 * that are still running ("current") and work orders that have finished ("history"). Both lists
 * are built the same way. Each ITitleActivity's shallow workflow result is copied into a
 * UIActivityItem. Its token supplies the times, which are formatted with a preference-driven date
 * format, plus the status name, the task name and an error tooltip. buildStatusToolTip is public
 * and is called once per item that has a token, but it only produces text for the ERROR status.
 */
package com.sysavio.cms.portal.content.server.title.modelbuilder;

import com.sysavio.cms.portal.content.client.title.model.activity.UIActivityItem;
import com.sysavio.cms.portal.content.client.title.model.activity.UITitleActivity;
import com.sysavio.cms.portal.content.server.infoprovider.PreferenceProvider;
import com.sysavio.watchpoint.pmm.entities.activity.ITitleActivity;
import com.sysavio.watchpoint.pmm.entities.activity.TitleActivityType;
import com.sysavio.watchpoint.pmm.title.ITitleActivityService;
import com.sysavio.workflow.core.ProcessStatus;
import com.sysavio.workflow.core.WFSearchResult;
import com.sysavio.workflow.core.WFToken;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.log4j.Logger;

//! Builder for <code>UITitleActivity</code>
/**
 * <code>UITitleActivityBuilder</code> is a utility class to construct a
 * @UITitleActivity from underlying models.
 * 
 */
public class UITitleActivityBuilder {

    private static final Logger logger = Logger.getLogger(UITitleActivityBuilder.class);

    ITitleActivityService activityManager;

    private static final String DATE_FORMAT_KEY = "ContentComponent.portlets.dateFormat";

    private static final String MAX_WORKORDERS_KEY = "ContentComponent.TitleActivityView.WorkOrders.max";

    /**
     * A PreferenceProvider is created for each builder. It is read again on every
     * buildActivityItemsForTitle call, so a preference change takes effect on the next build.
     */
    PreferenceProvider preferenceProvider = new PreferenceProvider();

    public UITitleActivityBuilder(ITitleActivityService activityManager) {
        this.activityManager = activityManager;
    }

    /**
     * The title id is set first, then the current list, then the history list. Both lists share
     * one date format and one item limit.
     */
    public void buildActivityItemsForTitle(Long titleId, UITitleActivity uiActivity) {

        // get date format
        DateFormat dateFormat = preferenceProvider.getDateFormat(DATE_FORMAT_KEY);
        
        // get max number of items
        int maxWorkOrders = preferenceProvider.getMaxWorkOrderCount(MAX_WORKORDERS_KEY);

        uiActivity.setTitleId(titleId);
        // maxWorkOrders caps this query. The history query below is capped separately, so the
        // whole view can hold up to twice that many items.
        List<ITitleActivity> curActivityList = activityManager.getActivity(titleId.longValue(), TitleActivityType.CURRENT, maxWorkOrders);
        List<UIActivityItem> uiCurActivityList = new ArrayList<UIActivityItem>();
        for (ITitleActivity curActivity : curActivityList) {
            UIActivityItem activityItem = new UIActivityItem();
            WFSearchResult wf = curActivity.getShallowWorkFlowProcess();
            activityItem.setWorkOrderId(wf.getProcessId());
            // Without a token, an item carries only its work order id and template. Its times,
            // status, tooltip and task stay unset.
            if (wf.getToken() != null) {
                if (wf.getToken().getStartTime() != null) {
                    activityItem.setStartTime(dateFormat.format(wf.getToken().getStartTime()));
                }
                // The same status code feeds both the tooltip and the status name, so the two
                // always agree for an item.
                int statusCode = wf.getToken().getOperationalStatus();
                String toolTip = buildStatusToolTip(statusCode, wf.getToken());
                // The operational status code is used as an index into ProcessStatus.values(), so
                // it must equal the ordinal of the matching constant, the same basis
                // buildStatusToolTip compares on.
                activityItem.setStatus(ProcessStatus.values()[statusCode].toString());
                activityItem.setStatusToolTip(toolTip);
                activityItem.setCurrentTask(wf.getToken().getNodeName());
            }
            activityItem.setTemplate(wf.getProcessDefinitionName());
            uiCurActivityList.add(activityItem);
        }
        uiActivity.setCurrentItems(uiCurActivityList);

        List<UIActivityItem> uiHistActivityList = new ArrayList<UIActivityItem>();
        // This is fetched after the current items are already stored on uiActivity. If this call
        // throws, the view keeps current items but has no history list.
        List<ITitleActivity> histActivityList = activityManager.getActivity(titleId.longValue(), TitleActivityType.HISTORICAL, maxWorkOrders);
        for (ITitleActivity histActivity : histActivityList) {
            UIActivityItem activityItem = new UIActivityItem();
            WFSearchResult wf = histActivity.getShallowWorkFlowProcess();
            activityItem.setWorkOrderId(wf.getProcessId());
            if (wf.getToken() != null) {
                if (wf.getToken().getStartTime() != null) {
                    activityItem.setStartTime(dateFormat.format(wf.getToken().getStartTime()));
                }
                // Only history items get an end time; current items never have one set.
                if (wf.getToken().getEndTime() != null) {
                    activityItem.setEndTime(dateFormat.format(wf.getToken().getEndTime()));
                }
                int statusCode = wf.getToken().getOperationalStatus();
                String toolTip = buildStatusToolTip(statusCode, wf.getToken());
                activityItem.setStatus(ProcessStatus.values()[statusCode].toString());
                activityItem.setStatusToolTip(toolTip);
                activityItem.setCurrentTask(wf.getToken().getNodeName());
            }
            activityItem.setTemplate(wf.getProcessDefinitionName());
            uiHistActivityList.add(activityItem);
        }
        uiActivity.setHistoryItems(uiHistActivityList);

    }

    /**
     * Returns null for every status except the one whose ordinal equals ProcessStatus.ERROR. For
     * ERROR it returns the error time in "yyyy-MM-dd HH:mm:ss" form, a space, and the token's
     * error comment. In that case the token must be non-null, because its error fields are read.
     */
    public String buildStatusToolTip(int statusCode, WFToken token) {
        if (ProcessStatus.ERROR.ordinal() == statusCode) {
            // A new formatter is made on each call, so no formatter state is shared between calls
            // or threads.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            logger.debug(String.format("token=%s", token == null ? "null" : token.toString()));

            Date errorTime = token.getErrorTime();
            if (errorTime == null) {
                logger.error("null error time");
                // A missing error time is replaced with the current time, so the tooltip still
                // begins with a timestamp. The gap is only visible in the error log.
                errorTime = new Date();
            }

            String comment = token.getErrorComment();
            // A null comment is only logged. The string concatenation below then appends the
            // literal text "null".
            if (comment == null) {
                logger.error("null comment");
            }
            
            return sdf.format(errorTime) + " " + comment;
        }
        return null;
    }
}
