package app.settings

/** The ping-test URL writer's name for the one-key preference writer (kind 11 writes PING_TEST_URL). */
typealias StringSettingWriter = app.data.schema.ProfileQuery
