// Stand-in for the partners whose titles a user may search, from the data file's users.
package com.sysavio.watchpoint.pmm.title.search;

import com.sysavio.cms.title.search.entities.UnauthorizedUserException;
import com.sysavio.neptune.util.StandInData;

import java.util.List;

public class SearchPartnerProvider {

    public static List<Long> getParnterIds(String userName) throws UnauthorizedUserException {
        StandInData.User user = StandInData.get().users.get(userName);
        if (user == null || user.partnerIds == null || user.partnerIds.isEmpty()) {
            throw new UnauthorizedUserException("User " + userName + " has no partners.");
        }
        return user.partnerIds;
    }
}
