/*
 * Stand-in for MixPush's RegisterType (com.mixpush:mixpush-core, JitPack only): what a provider
 * registers for.
 */
package com.mixpush.core

@Suppress("EnumEntryName")
enum class RegisterType { notification }
