// Stand-in for io.ktor.client.engine.HttpClientEngineConfig under an invented name: the receiver of
// the chained engine { } blocks of HttpClientConfig (the old block, then the new one).
package app.builder

typealias BuilderScope = io.ktor.client.engine.HttpClientEngineConfig
