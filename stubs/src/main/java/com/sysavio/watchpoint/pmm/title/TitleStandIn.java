// Stand-in for the title manager, the title copy service and the title activity service, in memory on the data file.
package com.sysavio.watchpoint.pmm.title;

import com.google.gson.Gson;
import com.sysavio.metadatamanager.model.Asset;
import com.sysavio.metadatamanager.model.Field;
import com.sysavio.neptune.util.StandInData;
import com.sysavio.watchpoint.pmm.core.TitleValidationException;
import com.sysavio.watchpoint.pmm.entities.ISavedTitle;
import com.sysavio.watchpoint.pmm.entities.ITitleActionSource;
import com.sysavio.watchpoint.pmm.entities.Title;
import com.sysavio.watchpoint.pmm.entities.activity.ITitleActivity;
import com.sysavio.watchpoint.pmm.entities.activity.TitleActivity;
import com.sysavio.watchpoint.pmm.entities.activity.TitleActivityType;
import com.sysavio.watchpoint.pmm.title.conf.SimpleVariable;
import com.sysavio.watchpoint.pmm.title.conf.TitleConf;
import com.sysavio.watchpoint.pmm.title.conf.UISpecification;
import com.sysavio.watchpoint.pmm.title.conf.Variable;

import java.util.ArrayList;
import java.util.List;

import javax.ejb.EJBException;

public class TitleStandIn implements ITitleManager, ITitleCopyService, ITitleActivityService {

    private final StandInData data = StandInData.get();

    @Override
    public Title get(Long titleId) {
        return data.title(titleId);
    }

    @Override
    public Title getForUpdate(Long titleId) {
        Gson gson = new Gson();
        Title title = get(titleId);
        return title == null ? null : gson.fromJson(gson.toJson(title), Title.class);
    }

    /** Saves the title as a new version; values that do not parse as their variable's type give error messages. */
    @Override
    public ISavedTitle update(Title title, ITitleActionSource source) {
        List<TitleValidationMessage> messages = new ArrayList<TitleValidationMessage>();
        List<Asset> assets = title.getAsset().getAllDescendantAssets();
        assets.add(0, title.getAsset());
        for (TitleConf conf : data.specifications.get(UISpecification.Type.PACKAGE).getAllTitleConf()) {
            for (Asset asset : assets) {
                if (!conf.getName().equals(asset.getType())) {
                    continue;
                }
                for (Field field : asset.getFields()) {
                    Variable variable = conf.getMetadataVariableByXPath(field.getPath());
                    if (variable instanceof SimpleVariable && !((SimpleVariable) variable).isValidValue(field.getValue())) {
                        messages.add(new TitleValidationMessage(true, field.getPath(),
                                "Invalid value '" + field.getValue() + "' for " + field.getPath()));
                    }
                }
            }
        }
        title.getAsset().setVersion(title.getAsset().getVersion() + 1);
        data.titles.set(data.titles.indexOf(get(title.getId())), title);
        return () -> messages;
    }

    @Override
    public List<Long> getOfferIds(Long referenceTitleId) {
        List<Long> result = new ArrayList<Long>();
        for (Title title : data.titles) {
            if (title.getReferencedTitleIds() != null && title.getReferencedTitleIds().contains(referenceTitleId)) {
                result.add(title.getId());
            }
        }
        return result;
    }

    @Override
    public void addTitleToOffer(Long titleId, Long offerTitleId, ITitleActionSource source) {
        addTitleToOfferValidation(titleId);
        offer(offerTitleId).getReferencedTitleIds().add(titleId);
    }

    @Override
    public void removeTitleFromOffer(Long titleId, Long offerTitleId, ITitleActionSource source) {
        offer(offerTitleId).getReferencedTitleIds().remove(titleId);
    }

    @Override
    public List<Long> getReferencedTitleIdsFromOffer(Long offerTitleId) {
        return new ArrayList<Long>(offer(offerTitleId).getReferencedTitleIds());
    }

    /** Refuses an unknown or inactive title, or an offer, the way the container wraps the cause. */
    @Override
    public void addTitleToOfferValidation(Long titleId) {
        Title title = get(titleId);
        if (title == null) {
            refuse("Title " + titleId + " does not exist.");
        } else if (!title.getIsActive()) {
            refuse("Title " + titleId + " is not active.");
        } else if (title.getReferencedTitleIds() != null) {
            refuse("Title " + titleId + " is an offer.");
        }
    }

    private Title offer(Long offerTitleId) {
        Title offer = get(offerTitleId);
        if (offer == null || offer.getReferencedTitleIds() == null) {
            refuse("Title " + offerTitleId + " is not an offer.");
        }
        return offer;
    }

    private static void refuse(String reason) {
        throw new EJBException(new TitleValidationException(reason));
    }

    @Override
    public Title getOriginalTitle(long copyTitleId) {
        Title copy = get(copyTitleId);
        return copy == null || !copy.isCopy() ? null : get(copy.getOriginalId());
    }

    @Override
    public List<ITitleActivity> getActivity(long titleId, TitleActivityType type, int max) {
        List<ITitleActivity> result = new ArrayList<ITitleActivity>();
        for (TitleActivity activity : data.workOrders) {
            boolean current = activity.getShallowWorkFlowProcess().getToken().getEndTime() == null;
            if (activity.getTitleId() == titleId && current == (type == TitleActivityType.CURRENT)
                    && result.size() < max) {
                result.add(activity);
            }
        }
        return result;
    }
}
