package app.di

/** PlansRepository's name for the DataStore handle [client.ApiClient]. */
typealias ApiClient = client.ApiClient
