package app.tan.challenge;

import de.belbenia.smartphone.android.module.telranor.repo.service.model.SmartTanChallenge;

import item.ListItem;

import java.util.List;

/**
 * Implementations here return a new list, empty rather than null.
 */
public interface ChallengeItemMapper {

    /**
     * Maps the challenge to its list items.
     */
    List<ListItem> getChallengeItems(SmartTanChallenge smartTanChallenge);
}
