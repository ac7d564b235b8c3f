package app.account3

/** Shows the loading bar when the quota request is subscribed. */
typealias LoadingStartConsumer = ShowLoadingConsumer

/** Shows the quota request's error. */
typealias DiskCapacityErrorHandler = ShowErrorReference2

/** Passes the loaded quota to the view model's quota data. */
typealias UserQuotaToDataMapper = UpdateQuotaFunction
