package banksearch;

/**
 * The bank search service's data set, the {environment} segment of its path: TEST for test
 * builds, PROD for release builds.
 */
public enum BankInfoEnvironment {
    TEST,
    PROD
}
