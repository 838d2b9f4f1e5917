/*
 * Declares storage operations for UserCredentials: reading all records, looking them up by VRNK
 * values, and inserting, updating and deleting them.
 */
package de.evtavo.android.vrwallet_module.data.model;

import java.util.List;

public interface UserDao {
    List<UserCredentials> getAll();

    List<UserCredentials> loadAllByVRNKs(int[] vrnks);

    UserCredentials findByVRNK(String vrnk);

    void insertAll(UserCredentials... users);

    void delete(UserCredentials user);

    void updateUsers(UserCredentials... users);
}
