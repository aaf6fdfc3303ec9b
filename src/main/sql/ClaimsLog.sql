-- Schema of the bravaVex claims-transaction log (InsertRecord, GetHeadRecords, GetDetailRecords)
CREATE DATABASE IF NOT EXISTS ClaimsLog;
USE ClaimsLog;

CREATE TABLE IF NOT EXISTS ClaimsLog (
  srcID VARCHAR(32),
  destID VARCHAR(32),
  trxType VARCHAR(32),
  resubmit VARCHAR(8),
  trxID VARCHAR(32),
  itrxDt VARCHAR(32),
  otrxDt VARCHAR(32),
  errCode VARCHAR(32),
  m_member VARCHAR(32),
  scheme VARCHAR(32),
  s_doctor VARCHAR(32),
  function VARCHAR(32),
  clm_input TEXT,
  clm_output TEXT
);

CREATE TABLE IF NOT EXISTS ClaimDetail (
  srcID VARCHAR(32),
  trxID VARCHAR(32),
  iTrxDt VARCHAR(32),
  function VARCHAR(32),
  m_member VARCHAR(32),
  s_doctor VARCHAR(32),
  depend VARCHAR(32),
  dt_from VARCHAR(32),
  tariff VARCHAR(32),
  client_ref VARCHAR(64),
  c_unique VARCHAR(64),
  clm_input TEXT,
  clm_output TEXT
);

CREATE USER IF NOT EXISTS 'bravavex'@'localhost' IDENTIFIED BY '';
CREATE USER IF NOT EXISTS 'bravavex'@'127.0.0.1' IDENTIFIED BY '';
GRANT ALL ON ClaimsLog.* TO 'bravavex'@'localhost';
GRANT ALL ON ClaimsLog.* TO 'bravavex'@'127.0.0.1';
