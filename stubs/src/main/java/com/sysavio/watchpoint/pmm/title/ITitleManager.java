// Stand-in for the title manager's interface: titles, their updates and offers.
package com.sysavio.watchpoint.pmm.title;

import com.sysavio.watchpoint.pmm.entities.ISavedTitle;
import com.sysavio.watchpoint.pmm.entities.ITitleActionSource;
import com.sysavio.watchpoint.pmm.entities.Title;

import java.util.List;

public interface ITitleManager {

    Title get(Long titleId);

    Title getForUpdate(Long titleId);

    ISavedTitle update(Title title, ITitleActionSource source);

    List<Long> getOfferIds(Long referenceTitleId);

    void addTitleToOffer(Long titleId, Long offerTitleId, ITitleActionSource source);

    void removeTitleFromOffer(Long titleId, Long offerTitleId, ITitleActionSource source);

    List<Long> getReferencedTitleIdsFromOffer(Long offerTitleId);

    void addTitleToOfferValidation(Long titleId);
}
