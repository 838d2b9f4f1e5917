/*
 * Returns a fresh empty list for any challenge, including null, so callers receive no challenge
 * items.
 */
package app.tan.challenge;

import de.belbenia.smartphone.android.module.telranor.repo.service.model.SmartTanChallenge;

import item.ListItem;

import java.util.LinkedList;
import java.util.List;

public class EmptyItemMapper implements ChallengeItemMapper {

    @Override
    public List<ListItem> getChallengeItems(SmartTanChallenge smartTanChallenge) {
        return new LinkedList<ListItem>();
    }
}
