/*
 * Returns a fresh empty list for any challenge, including null, so no TAN types are ever offered.
 */
package app.tan.challenge;

import de.belbenia.smartphone.android.module.telranor.repo.service.model.SmartTanChallenge;

import item.TanType;

import java.util.LinkedList;
import java.util.List;

public class EmptyTanTypeMapper implements TanTypeMapper {

    @Override
    public List<TanType> getTanTypes(SmartTanChallenge smartTanChallenge) {
        return new LinkedList<TanType>();
    }
}
