/*
 * Declares the mapping from a SmartTan challenge to a list of TanType values.
 */
package app.tan.challenge;

import de.belbenia.smartphone.android.module.telranor.repo.service.model.SmartTanChallenge;

import item.TanType;

import java.util.List;

public interface TanTypeMapper {

    List<TanType> getTanTypes(SmartTanChallenge smartTanChallenge);
}
