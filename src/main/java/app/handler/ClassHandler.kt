package app.handler

/**
 * A handler registered for a class; CommonUtils.newClassMap keys it by that class.
 */
interface ClassHandler
