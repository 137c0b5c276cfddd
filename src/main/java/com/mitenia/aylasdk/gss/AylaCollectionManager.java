package com.mitenia.aylasdk.gss;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.volley.Response;
import com.mitenia.aylasdk.AylaAPIRequest;
import com.mitenia.aylasdk.AylaEmailTemplate;
import com.mitenia.aylasdk.AylaShare;
import com.mitenia.aylasdk.change.ListChange;
import com.mitenia.aylasdk.error.AylaError;
import com.mitenia.aylasdk.error.ErrorListener;
import com.mitenia.aylasdk.gss.model.AylaChildCollection;
import com.mitenia.aylasdk.gss.model.AylaCollection;
import com.mitenia.aylasdk.gss.model.AylaCollectionDevice;
import com.mitenia.aylasdk.gss.model.AylaCollectionProperty;
import com.mitenia.aylasdk.gss.model.AylaCollectionSchedule;
import com.mitenia.aylasdk.gss.model.AylaCollectionTriggerResponse;

import java.util.List;
import java.util.Map;

/**
 * Contract for creating, fetching, sharing, scheduling and editing collections. Every network
 * method takes a success Response.Listener and an ErrorListener and returns the AylaAPIRequest it
 * issued, so the caller keeps a handle on the request in flight. Many operations come in pairs,
 * one taking the collection uuid and one taking an AylaCollection, so a caller can use whichever
 * it holds. The listener callbacks use AylaCollectionManagerImp.CollectionManagerState, so that
 * type belongs to this contract: renaming or moving it changes this interface for every
 * implementer and listener. onResume and onPause are meant to follow the app's own lifecycle, and
 * shutDown is the final call once the manager is no longer needed.
 */
public interface AylaCollectionManager {
    // ============================================================================================
    // region - Life Cycle
    // ============================================================================================

    /**
     * App's onResume will be called to start the collection manager services
     */
    void onResume();

    /**
     * App's onPause will be called to stop the collection manager services
     */
    void onPause();

    /**
     * This will unsubscribe all subscriptions and clear all data
     */
    void shutDown();

    /**
     * This overload takes no listener and returns nothing, so a caller never receives its result
     * or error directly. The only routes this interface offers for seeing the outcome are the
     * registered CollectionManagerListeners and getCollections(). Use the fetchCollections
     * overloads that take listeners when the caller needs the result or the AylaAPIRequest.
     */
    void fetchCollections();
    // endregion - Life Cycle

    // ============================================================================================
    // region - Listeners
    // ============================================================================================

    /**
     * Interface definition for callbacks to be invoked when collection manager generates events.
     */
    interface CollectionManagerListeners {

        /**
         * This is called whenever the state does change.
         */
        void collectionManagerStateChanged(AylaCollectionManagerImp.CollectionManagerState oldState, AylaCollectionManagerImp.CollectionManagerState newState);

        /**
         * Called when collection manager gets initialized.
         * For sake of efficiency and better perforamance, collection manager initializes its data
         *  even before user does request to fetch or create observable collections. It however created
         *  log regarding the success and failure of the initialization which can be accessed from the map parameter
         * @param containerErrors Any non critical error as logs that can be accessed from collection manager data to debug initial fetch of collections.
         */
        void collectionManagerInitComplete(Map<String, AylaError> containerErrors);

        /**
         * Called when collection manager fails to get initialized completely.
         * @param initError
         * @param state
         */
        void collectionManagerInitFailure(AylaError initError, AylaCollectionManagerImp.CollectionManagerState state);

        /**
         * This is called whenever any type of error occurs. The first parameter provides an object
         * containing all the relevant information related to the error.
         * @param error - AylaError object containing relevant error info
         */
        void collectionManagerError(AylaError error);

        /**
         * This is called whenever there is change in the Observable Collection List.
         * All kinds of changes including, adding and removing items will trigger this callback as long as you are still listening for this.
         */
        void collectionListChanged(ListChange change);
    }

    /**
     * @brief This method will add a collection manager listener.
     * <p> collection manager listener has callback methods that should be used to sync UI after changes to collection data like,
     * properties updates, adding and removing collections.
     *
     * @param managerListener The CollectionManagerListeners listener to be added.
     */
    void addListener(CollectionManagerListeners managerListener);

    /**
     * @param managerListener
     *        The CollectionManagerListeners listener to be removed.
     * @brief This method will remove a collection manager listener.
     * <p> This to be used when the listeners subscription is not needed anymore.
     */
    void removeListener(CollectionManagerListeners managerListener);
    // endregion - Listeners

    /**
     * @param collectionType The type associated with the collection. Default to "Collection". when calling fetch.
     * @param listener returns the list of collections if API success and returns error on failure
     * @param errorListener error listener for API failure
     * This is to create a device group collection
     */
    AylaAPIRequest createCollection(@NonNull String collectionName,
                         @NonNull String collectionType,
                         @NonNull Response.Listener<AylaCollection> listener,
                         @NonNull ErrorListener errorListener);

    /**
     * Creates collection with optional params
     * @param collectionName The user friendly name associated with the collection. Can contain spaces etc.
     * @param collectionType The type associated with the collection. Default to "Collection". when calling fetch.
     * @param collectionDevices array of collection devices that to be added into the collection.
     * @param listener returns the list of collections if API success and returns error on failure
     * @param errorListener error listener for API failure
     * This is to create a device group collection
     */
    AylaAPIRequest createCollection(@NonNull String collectionName,
                         @NonNull String collectionType,
                         @Nullable AylaCollectionDevice[] collectionDevices,
                         @Nullable AylaChildCollection[] childCollections,
                         @Nullable Map<String, String> listProperties,
                         @Nullable AylaCollectionSchedule schedule,
                         @NonNull Response.Listener<AylaCollection> listener,
                         @NonNull ErrorListener errorListener);

    /**
     * @param filterDevice query to find the collections on specified device.
     * @param collectionType collection types to search. It needs to be exact. e.g., “Collection”, solo.Alexa
     * @param listener returns the list of collections if API success and returns error on failure
     * @param errorListener error listener for API failure
     * This method will find out what collections contain device X, whether its TemplateId is itself or it is part of a resource list of group TemplateId.

     */
    AylaAPIRequest fetchCollectionsHavingDSN(@NonNull String filterDevice, final @NonNull String collectionType, @NonNull Response.Listener<AylaCollection[]> listener, @NonNull ErrorListener errorListener);

    /**
     * @param filterDevice This method will find out what collections contain device X, whether its TemplateId is itself or it is part of a resource list of group TemplateId.
     * @param collectionType collection types to search. It needs to be exact. e.g., “Collection”, solo.Alexa
     * @param params The configuration parameters can be customized as per requirement like no of collection per page and ordering the items etc.
     * @param listener returns the list of collections if API success and returns error on failure
     * @param errorListener error listener for API failure
     */
    AylaAPIRequest fetchCollectionsHavingDSN(@NonNull String filterDevice, final @NonNull String collectionType, @Nullable Map<String,String> params, @NonNull Response.Listener<AylaCollection[]> listener, @NonNull ErrorListener errorListener);

    /**
     * @param listener returns the list of collections if API success and returns error on failure
     * @param errorListener error listener for API failure
     * all collections will be fetched and refreshed regardless of what type they are.
     */
    AylaAPIRequest fetchCollections(@NonNull Response.Listener<AylaCollection[]> listener, @NonNull ErrorListener errorListener);

    /**
     * @param filters - FilterBuilder for applying filters to query
     * @param listener returns the list of collections if API success and returns error on failure
     * @param errorListener error listener for API failure
     * This method accepts filter that includes any customized query for key value pairs.
     * can be use to filter out collections with e.g., template_id, key, collection_name, etc.

     */
    AylaAPIRequest fetchCollections(@NonNull AylaCollectionFiltersBuilder filters, @NonNull Response.Listener<AylaCollection[]> listener, @NonNull ErrorListener errorListener);
    /**
     * @param listParams query parameters for filtering collection list.
     * @param listener returns the list of collections if API success and returns error on failure
     * @param errorListener error listener for API failure
     * This method accepts filter that includes any customized query for key value pairs.
     * can be use to filter out collections with e.g., template_id, key, collection_name, etc.
     */
    AylaAPIRequest fetchCollections(@Nullable  Map<String, String> listParams, @NonNull Response.Listener<AylaCollection[]> listener, @NonNull ErrorListener errorListener);

    /**
     * @param urlString String param containing the URL for pagination.
     * @param listener returns the list of collections if API success and returns error on failure
     * @param errorListener error listener for API failure
     * This method will enable user to fetch next set of collections based on the next page url provided with previous fetch.
     * pagination object provide utilities to get the link for next or previous.
     */
    AylaAPIRequest fetchCollections(@NonNull  String urlString, @NonNull Response.Listener<AylaCollection[]> listener, @NonNull ErrorListener errorListener);

    /**
     * List collections belong to the user
     * @param response
     * @param error
     * @return AylaAPIRequest object
     */
    AylaAPIRequest fetchOwnedShares(@NonNull Response.Listener<AylaShare[]> response, @NonNull ErrorListener error);

    /**
     * List collections shared to the user
     * @param response
     * @param error
     * @return AylaAPIRequest object
     */
    AylaAPIRequest fetchReceivedShares(@NonNull Response.Listener<AylaShare[]> response, @NonNull ErrorListener error);

    /**
     * Share the collection to another user
     * @param share the share object
     * @param mailSetting email template
     * @param response
     * @param error
     * @return AylaAPIRequest object
     */
    AylaAPIRequest shareCollection(@NonNull AylaShare share, @Nullable AylaEmailTemplate mailSetting,
                        @NonNull Response.Listener<AylaShare> response, @NonNull ErrorListener error);

    /**
     * Updating the share object for a collection
     * @param share the share object
     * @param mailSetting email template
     * @param response
     * @param error
     * @return AylaAPIRequest object
     */
    AylaAPIRequest updateCollectionShare(@NonNull AylaShare share, @Nullable AylaEmailTemplate mailSetting,
                               @NonNull Response.Listener<AylaShare> response, @NonNull ErrorListener error);

    /**
     * Delete a single collection share with id or uuid
     * @param shareId share id
     * @param response
     * @param error
     * @return AylaAPIRequest object
     */
    AylaAPIRequest deleteCollectionShare(@NonNull String shareId,
                                @NonNull Response.Listener<AylaAPIRequest.EmptyResponse> response, @NonNull ErrorListener error);

    /**
     * Delete a single collection share
     * @param share share object
     * @param response
     * @param error
     * @return AylaAPIRequest object
     */
    AylaAPIRequest deleteCollectionShare(@NonNull AylaShare share,
                               @NonNull Response.Listener<AylaAPIRequest.EmptyResponse> response, @NonNull ErrorListener error);
    /**
     * This to delete a collection.
     * goes to observe fail/success features to get callback or response
     * @param collectionId the uuid of the collection to be deleted

     */
    AylaAPIRequest deleteCollection(@NonNull String collectionId, @NonNull Response.Listener<AylaAPIRequest.EmptyResponse> response, @NonNull ErrorListener error);

    /**
     * @param ids - List of collection ids
     * @param listener on success returns void and on error returns AylaError
     * @param errorListener error listener for API failure
     * This to delete a list of collections in one time asynchronously
     * on the list.
     */
    AylaAPIRequest deleteCollections(@NonNull List<String> ids, @NonNull Response.Listener<AylaAPIRequest.EmptyResponse> listener, @NonNull ErrorListener errorListener);

    /**
     * @param dsn DeviceId of device of which all collections needs to be deleted
     * @param listener on success returns void and on error returns AylaError
     * @param errorListener error listener for API failure
     * Deletes the all collections with property containing the given dsn
     */
    AylaAPIRequest deleteAllCollections(@NonNull String dsn, @NonNull Response.Listener<AylaAPIRequest.EmptyResponse> listener, @NonNull ErrorListener errorListener);

    /**
     * @param collectionUuid uuid of the collection
     * @param newCollectionName new collection name to update
     * @param collectionResponse on success call back returns updated collection
     * @param errorListener error on api failure
     * Updates the collection name with the new name provided
     */
    AylaAPIRequest updateCollectionName(@NonNull String collectionUuid, @NonNull String newCollectionName, @NonNull Response.Listener<AylaCollection> collectionResponse, @NonNull ErrorListener errorListener);

    /**
     * @param collectionUuid uuid of the collection
     * @param collectionDevices array of collection devices to be deleted from the collection
     * @param listener on success callback gives collection after removing the devices in it
     * @param errorListener error on api failure
     * Delete resources(Devices and child collections) from collection
     */

    AylaAPIRequest deleteResourcesFromCollection(@NonNull String collectionUuid,
                                       @Nullable AylaCollectionDevice[] collectionDevices,
                                       @Nullable AylaChildCollection[] childCollections,
                                       @NonNull Response.Listener<AylaCollection> listener, @NonNull ErrorListener errorListener);
    /**
     * @param collectionUuid uuid of the collection
     * @param addCollectionDevices array of collection devices that to be added into the collection.
     * @param collectionResponse on success call back returns updated collection
     * @param errorListener error on api failure
     * Add resources(Devices and/or child collections) to an existing collection
     */
    AylaAPIRequest addResourcesToCollection(@NonNull String collectionUuid, @NonNull String rules, @Nullable AylaCollectionDevice[] addCollectionDevices,
                                 @Nullable AylaChildCollection[] addChildCollections, @NonNull Response.Listener<AylaCollection> collectionResponse, @NonNull ErrorListener errorListener);

    /**
     * @param collectionUuid uuid of the collection
     * @param collectionDevices array of collection devices that need to be removed from the collection
     * @param shouldRemoveChildren Flag to remove the devices of all children associated with this collection as well.
     * @param objectSuccess on success returns the collection after removing the devices
     * @param errorListener error on api failure
     * Delete resources(Devices) from collection
     */
    AylaAPIRequest removeDevicesFromCollection(@NonNull String collectionUuid, @NonNull AylaCollectionDevice[] collectionDevices, @NonNull boolean shouldRemoveChildren,
                                      @NonNull Response.Listener<AylaCollection> objectSuccess, @NonNull ErrorListener errorListener);

    /**
     * @param collectionUuid uuid of the collection
     * @param listProperties collection of attributes to be updated.
     * updates the attributes associated with list. Example: hardware attributes, collection type etc
     * Replace attributes
     */
    AylaAPIRequest updateAttributesForCollection(@NonNull String collectionUuid, @NonNull Map<String, String> listProperties, @NonNull Response.Listener<AylaCollection> response, @NonNull ErrorListener errorListener);

    /**
     * @param collection the collection
     * @param listProperties collection of attributes to be updated.
     * Replace attributes
     */
    AylaAPIRequest updateAttributesForCollection(@NonNull AylaCollection collection, @NonNull Map<String, String> listProperties, @NonNull Response.Listener<AylaCollection> response, @NonNull ErrorListener errorListener);

    /**
     * @param collectionUuid uuid of the collection
     * @param listProperties collection of attributes to be added.
     * updates the attributes associated with list. Example: hardware attributes, collection type etc
     * Add attributes
     */
    AylaAPIRequest addAttributesToCollection(@NonNull String collectionUuid, @NonNull Map<String, String> listProperties, @NonNull Response.Listener<AylaCollection> response, @NonNull ErrorListener errorListener);
    /**
     * @param collection the collection
     * @param listProperties collection of attributes to be added.
     * updates the attributes associated with list. Example: hardware attributes, collection type etc
     * Add attributes
     */

    AylaAPIRequest addAttributesToCollection(@NonNull AylaCollection collection, @NonNull Map<String, String> listProperties, @NonNull Response.Listener<AylaCollection> response, @NonNull ErrorListener errorListener);

    /**
     * @param collectionUuid uuid of the collection
     * @param listProperties collection of attributes to be deleted.
     * updates the attributes associated with list. Example: hardware attributes, collection type etc
     * delete attributes with list of keys
     */
    AylaAPIRequest deleteAttributesFromCollection(@NonNull String collectionUuid,
                                         @Nullable Map<String, String> listProperties, @NonNull Response.Listener<AylaCollection> response, @NonNull ErrorListener errorListener);

    /**
     * @param collectionUuid uuid of the collection
     * @param aylaProperties properties to be updated with value
     * updates the properties associated with list. Example: state of devices or triggers going to be ON/OFF
     * @param objectSuccess on success returns the list of triggerResponse objects
     * @param errorListener error on api failure
     */
    AylaAPIRequest updateValueForCollectionProperties(@NonNull String collectionUuid, @NonNull AylaCollectionProperty[] aylaProperties, @NonNull Response.Listener<AylaCollectionTriggerResponse[]> objectSuccess, @NonNull ErrorListener errorListener);

    /**
     * @param collectionUuid uuid of the collection
     * @param aylaSchedule  a schedule object
     * @param objectSuccess on success returns the collection object
     * @param errorListener error on api failure
     */
    AylaAPIRequest updateScheduleForCollection(@NonNull String collectionUuid, @NonNull AylaCollectionSchedule aylaSchedule, @NonNull Response.Listener<AylaCollection> objectSuccess, @NonNull ErrorListener errorListener);


    /**
     * @param collectionUuid uuid of the collection
     * @param objectSuccess on success returns an empty response
     * @param errorListener error on api failure
     */
    AylaAPIRequest deleteScheduleFromCollection(@NonNull String collectionUuid, @NonNull Response.Listener<AylaAPIRequest.EmptyResponse> objectSuccess, @NonNull ErrorListener errorListener);

    /**
     * @param collectionUuid uuid of the collection
     * @param aylaSchedule  a schedule object
     * @param objectSuccess on success returns the collection object
     * @param errorListener error on api failure
     * Add/update a schedule object, schedule can relate or belong to the collection as a (collection.schedule_id)
     */
    AylaAPIRequest addScheduleToCollection(@NonNull String collectionUuid, @Nullable AylaCollectionSchedule aylaSchedule, @NonNull Response.Listener<AylaCollection> objectSuccess, @NonNull ErrorListener errorListener);

    /**
     * @param collectionUuid uuid of the collection
     * @param objectSuccess on success returns the list of triggerResponse objects
     * @param errorListener error on api failure
     */
    AylaAPIRequest triggerCollection(@NonNull String collectionUuid, @NonNull Response.Listener<AylaCollectionTriggerResponse[]> objectSuccess, @NonNull ErrorListener errorListener);

    /**
     * @param collectionUuid uuid of the collection
     * @param isEnable true or false value to be updated
     * @param objectSuccess on success returns the updated collection object
     * @param errorListener error on api failure
     */
    AylaAPIRequest enableTriggerCollection(@NonNull String collectionUuid, @NonNull boolean isEnable, @NonNull Response.Listener<AylaCollection> objectSuccess, @NonNull ErrorListener errorListener);
    /**
     * Fetches the attributes for the collection object
     * @param collectionUuid uuid of the collection
     * @param objectSuccess on success returns the attributes for collection.
     * @param errorListener error listener for api failure
     */

    AylaAPIRequest fetchAttributesForCollection(@NonNull String collectionUuid, @NonNull Response.Listener<Map<String,String>> objectSuccess, @NonNull ErrorListener errorListener);
    /**
     * Fetch a single collection
     * @param collectionUuid uuid string param
     * @param objectSuccess on success returns the collection if found with uuid.
     * @param errorListener error listener for api failure
     */
    AylaAPIRequest fetchCollection(@NonNull String collectionUuid, @NonNull Response.Listener<AylaCollection> objectSuccess, @NonNull ErrorListener errorListener);

    /**
     * Variant that takes the AylaCollection itself, mirroring the pairs for
     * updateAttributesForCollection and addAttributesToCollection. Both the devices and
     * childCollections arrays may be null, so a caller can send only devices, only child
     * collections, or both. The success listener receives the collection as an AylaCollection, not
     * an empty response.
     */
    AylaAPIRequest updateStatesOfCollectionResources(@NonNull AylaCollection collection, @Nullable AylaCollectionDevice[] devices,
                                           @Nullable AylaChildCollection[] childCollections,
                                           @NonNull Response.Listener<AylaCollection> objectSuccess, @NonNull ErrorListener errorListener);

    /**
     * Same operation as the overload above, keyed by the collection uuid for callers that hold
     * only the uuid. The same rule applies: either resource array may be null.
     */
    AylaAPIRequest updateStatesOfCollectionResources(@NonNull String collectionUuid, @Nullable AylaCollectionDevice[] devices,
                                           @Nullable AylaChildCollection[] childCollections,
                                           @NonNull Response.Listener<AylaCollection> objectSuccess, @NonNull ErrorListener errorListener);

    /**
     * Unlike the fetchCollections variants, this takes no listener and returns no AylaAPIRequest,
     * so its result is whatever the manager hands back at the moment of the call. Call a
     * fetchCollections overload to ask the server for a fresh list.
     */
    List<AylaCollection> getCollections();

    /**
     * Unlike the rest of this interface, neither the uuid argument nor the result carries a
     * nullness annotation. Callers should therefore not assume a non-null collection when they
     * pass a uuid the manager does not hold, or a null uuid. The lookup key is the same collection
     * uuid that the collectionUuid parameters take elsewhere in this interface.
     */
    AylaCollection getCollectionWithUUID(String collectionUUID);
}
