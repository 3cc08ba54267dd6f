package app.ad.view.policy.storage;

/**
 * Named flags that ad conditions test.
 */
public interface AdStorage {
    boolean isSet(String name);
}
