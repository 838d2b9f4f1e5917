/*
 * Keeps the analytics SDK's conditional user properties for this origin in line with a list of
 * experiment maps. replaceExperiments converts the maps to experiments, clears stored properties
 * whose names are missing from the list and adds list entries not yet stored, leaving matching
 * ones untouched; an empty list clears everything. New entries evict the oldest stored properties
 * first, so the count stays within the SDK's per-origin maximum, which is fetched once and cached.
 */
package experiments;

import android.content.Context;

import com.google.firebase.abt.AbtException;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import analytics.AnalyticsConnector;

import inject.AnalyticsProvider;

public class ExperimentManager {
	private final AnalyticsProvider<AnalyticsConnector> analyticsProvider;
	private final String origin;
	private Integer cachedMaxExperiments;

	public ExperimentManager(Context context, AnalyticsProvider<AnalyticsConnector> analyticsProvider, String origin) {
		this.analyticsProvider = analyticsProvider;
		this.origin = origin;
		this.cachedMaxExperiments = null;
	}

	/**
	 * Seeds a queue with the stored properties in the order the SDK returns them and treats the
	 * front as oldest; before each add it clears from the front until the queue is below the
	 * maximum. With a maximum of 3 and A, B, C stored, adding D clears A and leaves B, C, D.
	 */
	private void addExperiments(List<Experiment> experiments) {
		Deque<AnalyticsConnector.ConditionalUserProperty> deque = new ArrayDeque(getUserProperties());
		int maxExperiments = getMaxExperiments();
		for (Experiment experiment : experiments) {
			while (deque.size() >= maxExperiments) {
				clearUserProperty(deque.pollFirst().name);
			}
			AnalyticsConnector.ConditionalUserProperty userProperty = experiment.toConditionalUserProperty(this.origin);
			setUserProperty(userProperty);
			deque.offer(userProperty);
		}
	}

	private void clearUserProperties(Collection<AnalyticsConnector.ConditionalUserProperty> userProperties) {
		for (AnalyticsConnector.ConditionalUserProperty userProperty : userProperties) {
			clearUserProperty(userProperty.name);
		}
	}

	/**
	 * Compares by name only: an experiment already stored under the same name is neither cleared
	 * nor added again, even if its other fields differ.
	 */
	private void updateExperiments(List<Experiment> list) throws AbtException {
		if (list.isEmpty()) {
			clearAllExperiments();
			return;
		}
		Set<String> hashSet = new HashSet();
		for (Experiment experiment : list) {
			hashSet.add(experiment.getName());
		}
		List<AnalyticsConnector.ConditionalUserProperty> experiments = getUserProperties();
		Set<String> hashSet2 = new HashSet();
		for (AnalyticsConnector.ConditionalUserProperty userProperty : experiments) {
			hashSet2.add(userProperty.name);
		}
		clearUserProperties(filterOldExperiments(experiments, hashSet));
		addExperiments(filterNewExperiments(list, hashSet2));
	}

	private void checkAnalyticsAvailable() throws AbtException {
		// Both public entry points call this first, because the private helpers use the provider's
		// result without checking it.
		if (this.analyticsProvider.get() == null) {
			throw new AbtException("The Analytics SDK is not available. Please check that the Analytics SDK is included in your app dependencies.");
		}
	}

	private void setUserProperty(AnalyticsConnector.ConditionalUserProperty conditionalUserProperty) {
		this.analyticsProvider.get().setConditionalUserProperty(conditionalUserProperty);
	}

	private static List<Experiment> toExperiments(List<Map<String, String>> list) {
		List<Experiment> arrayList = new ArrayList();
		for (Map<String, String> aBTExperimentMap : list) {
			arrayList.add(Experiment.fromMap(aBTExperimentMap));
		}
		return arrayList;
	}

	private List<AnalyticsConnector.ConditionalUserProperty> getUserProperties() {
		return this.analyticsProvider.get().getUserProperties(this.origin, "");
	}

	private ArrayList<Experiment> filterNewExperiments(List<Experiment> list, Set<String> set) {
		ArrayList<Experiment> arrayList = new ArrayList();
		for (Experiment experiment : list) {
			if (!set.contains(experiment.getName())) {
				arrayList.add(experiment);
			}
		}
		return arrayList;
	}

	private ArrayList<AnalyticsConnector.ConditionalUserProperty> filterOldExperiments(List<AnalyticsConnector.ConditionalUserProperty> list, Set<String> set) {
		ArrayList<AnalyticsConnector.ConditionalUserProperty> arrayList = new ArrayList();
		for (AnalyticsConnector.ConditionalUserProperty experiment : list) {
			if (!set.contains(experiment.name)) {
				arrayList.add(experiment);
			}
		}
		return arrayList;
	}

	private int getMaxExperiments() {
		if (this.cachedMaxExperiments == null) {
			this.cachedMaxExperiments = this.analyticsProvider.get().getMaxUserProperties(this.origin);
		}
		return this.cachedMaxExperiments.intValue();
	}

	private void clearUserProperty(String str) {
		this.analyticsProvider.get().clearConditionalUserProperty(str, null, null);
	}

	public void clearAllExperiments() throws AbtException {
		checkAnalyticsAvailable();
		clearUserProperties(getUserProperties());
	}

	/**
	 * Null is rejected only after the analytics check, so a missing SDK reports AbtException even
	 * for a null list.
	 */
	public void replaceExperiments(List<Map<String, String>> list) throws AbtException {
		checkAnalyticsAvailable();
		if (list != null) {
			updateExperiments(toExperiments(list));
			return;
		}
		throw new IllegalArgumentException("The replacementExperiments list is null.");
	}

}
