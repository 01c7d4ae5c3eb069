/*
 * Registers crash, error and ANR handlers with ReportManager, one per report type, and registers
 * none when AppConfig reports that reporting is disabled.
 */
package app.reporting

import net.galletro.AppConfig
import monitoring.ReportManager

object CrashReporting {
    @JvmStatic
    fun registerReporters() {
        if(!AppConfig.isReportingEnabled()) return

        ReportManager.register(ReportManager.ReportType.CrashReport, CrashReportHandler)
        ReportManager.register(ReportManager.ReportType.ErrorReport, ErrorReportHandler)
        ReportManager.register(ReportManager.ReportType.AnrReport, AnrReportHandler)
    }
}
