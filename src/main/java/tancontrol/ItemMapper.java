package tancontrol;

import java.util.List;

/**
 * Maps one part of a reservation to the rows (or menu options) the TAN screen shows for it.
 * Never returns null.
 */
public interface ItemMapper<S, R> {
    List<R> map(S source);
}
