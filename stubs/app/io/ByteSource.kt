// Stand-in for a closeable byte source (okio.Source) under an invented name.
package app.io

typealias ByteSource = okio.Source
