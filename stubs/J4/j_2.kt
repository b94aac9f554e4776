// Stand-in for J4.j_2: a java.nio ReadableByteChannel (the socket channel Ktor's engine reads).
package J4

typealias j_2 = java.nio.channels.ReadableByteChannel
