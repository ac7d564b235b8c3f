package logging

/**
 * The same logger as [Logger2], under the name some callers give it. Its nested types are read
 * through Logger2 (Logger2.LogLevel, Logger2.Property...).
 */
typealias Logger = Logger2
